/*
 * A row view with a left, a middle and a right text taken from layout_three_row_right_green. The
 * constructor inflates the layout and keeps the three TextViews, and each setter then writes
 * straight into one of them.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvomex.tianshipai_member.R;

/**
 * 右边为绿色的内容
 */
public class ThreeRowRightGreenTextItemView extends RelativeLayout {
    private TextView tvLeft, tvMid, tvRight;

    public ThreeRowRightGreenTextItemView(Context context) {
        // Delegates with null attrs, so both constructors end up in init.
        this(context, null);
    }

    public ThreeRowRightGreenTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the parent attaches the layout and returns this view itself, so
        // the lookups below search this view's children.
        View parentView = LayoutInflater.from(context).inflate(R.layout.layout_three_row_right_green, this);
        tvLeft = parentView.findViewById(R.id.tv_text_title);
        tvMid = parentView.findViewById(R.id.tv_text_desc);
        tvRight = parentView.findViewById(R.id.tv_text_edit);
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

    public void setMidText(String midText) {
        // The middle text always gets a "+" prefix; because of string concatenation, a null
        // argument shows as "+null".
        tvMid.setText("+" + midText);
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
    }


}
