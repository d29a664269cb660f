/*
 * A RelativeLayout row that inflates layout_choise_item into itself and shows a title plus an
 * image marking the row as chosen. Both are first set from the choise_title and choise_visible XML
 * attributes, and the image is hidden when the attribute is absent. setChoise updates the flag and
 * the image visibility together. setVisible changes only the stored flag that isVisible returns,
 * leaving the image as it is.
 */
package com.ixvomex.tianshipai_member.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvomex.tianshipai_member.R;

/**
 * 我的下面的选项的item
 */
public class ChoiseItemView extends RelativeLayout {

    private android.widget.TextView tvTitle;
    private ImageView ivImg;
    private boolean isVisible = false;


    private String titleStr;

    public ChoiseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends in init. The one- and two-argument ones reach it through
        // this(...) with null attrs or a 0 style.
        init(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21, so this constructor must only
     * be used there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChoiseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public ChoiseItemView(Context context) {
        this(context, null);
    }

    public ChoiseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choise_item, this);

        tvTitle = view.findViewById(R.id.tv_text_title);
        ivImg = view.findViewById(R.id.iv_choise);

        // 通过R文件拿到对应的数据对象：下标0为标题，下标1为是否显示
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoiseItemView);
        titleStr = typedArray.getString(R.styleable.ChoiseItemView_choise_title);
        // The field's starting value, false, is the default when the attribute is missing.
        isVisible = typedArray.getBoolean(R.styleable.ChoiseItemView_choise_visible, isVisible);
        // The values are already copied into fields, which matters because the TypedArray must not
        // be read after recycle.
        typedArray.recycle();
        tvTitle.setText(titleStr);

        if (isVisible) {
            ivImg.setVisibility(VISIBLE);
        } else {
            ivImg.setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * @param visible 显示
     */
    public void setChoise(boolean visible) {
        isVisible = visible;
        if (isVisible) {
            ivImg.setVisibility(VISIBLE);
        } else {
            ivImg.setVisibility(GONE);
        }
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

}
