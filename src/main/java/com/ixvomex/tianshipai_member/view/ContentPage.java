/*
 * A plain FrameLayout subclass with only the three standard constructors and no behavior of its
 * own, so it lays out its children exactly as FrameLayout does.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 内容页的容器（目前只作为字段类型使用）
 */
public class ContentPage extends FrameLayout {

    public ContentPage(Context context) {
        super(context);
    }

    public ContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
