/*
 * A settings-style row that inflates a fixed layout into itself, fills a title and a description
 * from the siv_title and siv_desc XML attributes, and makes the whole row clickable. All three
 * constructors lead into init, so the child text views exist once construction ends, and setTvDesc
 * can be called at any time after that.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixvomex.tianshipai_member.R;

/**
 * 设置类页面的选项行：左边标题，右边描述和箭头，整行可点击
 * 标题和描述在布局里用 app:siv_title / app:siv_desc 设置
 */
public class SelectItemView extends RelativeLayout {

    /**
     * Typed as the project's own TextView, so the matching views in layout_select_item must be of
     * that class, or the assignment from findViewById fails with a cast error.
     */
    private TextView tvTitle;
    private TextView tvDesc;

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_select_item, this);
        tvTitle = findViewById(R.id.tv_select_title);
        tvDesc = findViewById(R.id.tv_select_desc);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectItemView);
        String title = typedArray.getString(R.styleable.SelectItemView_siv_title);
        String desc = typedArray.getString(R.styleable.SelectItemView_siv_desc);
        // Recycling after the reads is fine because the strings are already copied out. An
        // attribute missing from the XML gives null, which setText shows as empty text.
        typedArray.recycle();
        tvTitle.setText(title);
        tvDesc.setText(desc);

        // 布局里没有指定背景时使用默认的白底按压效果
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.dra_select_item_bg);
        }
        setClickable(true);
    }

    /**
     * 设置右边的描述文字
     *
     * @param desc
     */
    public void setTvDesc(String desc) {
        tvDesc.setText(desc);
    }
}
