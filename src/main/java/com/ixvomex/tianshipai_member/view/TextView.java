/*
 * A subclass of the platform TextView that adds only the four constructors, so it behaves exactly
 * like the platform class. Because it has the same simple name, each file's imports decide which
 * of the two it means.
 */
package com.ixvomex.tianshipai_member.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * 项目统一使用的TextView，布局里写全类名，代码里按本类强转
 */
public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the TargetApi
     * annotation; it cannot be called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
