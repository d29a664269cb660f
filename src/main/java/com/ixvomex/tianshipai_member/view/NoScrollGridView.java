/*
 * A GridView subclass whose measure pass always asks for the full height of its content, so all
 * rows are laid out and the grid itself has nothing to scroll.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑开显示全部行，用于嵌套在其他滚动控件里
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加一个很大的值，GridView就会把所有行的高度加起来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The caller's height spec is ignored entirely. Shifting MAX_VALUE right by 2 keeps the
        // size inside MeasureSpec's 30-bit size field, because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
