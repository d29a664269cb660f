/*
 * Builds a three-tab bottom bar from layout_nav_bar, where each tab is a clickable container
 * holding an icon and a label. A click first resets every tab to its gray icon and c_2 text. It
 * then turns the clicked tab red with c_10 text and passes the tab's index (0, 1 or 2) to
 * OnNavbarClickListener. setTabState applies the same highlight from code without calling the
 * listener.
 */
package com.ixvomex.tianshipai_member.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvomex.tianshipai_member.R;

/**
 * 底部导航栏
 */
public class NavBarView extends FrameLayout {

    /**
     * Root of the inflated layout; every container, icon and label below is looked up inside it.
     */
    private View subView;
    private View llShouye, llZixun, llWode;
    private ImageView ivHome, ivConsultZX, ivMe;// 首页，课程咨询,我
    private TextView tvHome, tvConsultZX, tvMe;

    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnNavbarClickListener onNavbarClickListener;

    public interface OnNavbarClickListener {
        void navbarClick(int position);//0表示首页 1表示课程咨询 2表示我
    }

    public void setOnNavbarClickListener(OnNavbarClickListener onNavbarClickListener) {
        this.onNavbarClickListener = onNavbarClickListener;
    }

    public NavBarView(Context context) {
        super(context);
        init(context);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // and addView gives the view this FrameLayout's default layout params.
        subView = LayoutInflater.from(context).inflate(R.layout.layout_nav_bar, null);
        addView(subView);
        llShouye = subView.findViewById(R.id.ll_shouye);
        llZixun = subView.findViewById(R.id.ll_zixun);
        llWode = subView.findViewById(R.id.ll_wode);
        ivHome = subView.findViewById(R.id.iv_shouye);
        ivConsultZX = subView.findViewById(R.id.iv_zixun);
        ivMe = subView.findViewById(R.id.iv_me);

        tvHome = subView.findViewById(R.id.tv_shouye);
        tvConsultZX = subView.findViewById(R.id.tv_zixun);
        tvMe = subView.findViewById(R.id.tv_me);

        // Resetting before highlighting keeps exactly one tab red; without initNavBarItem first,
        // the tab chosen earlier would stay red as well. Clicking the tab that is already selected
        // still calls the listener again.
        llShouye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initNavBarItem();
                ivHome.setImageResource(R.mipmap.ic_home_red);
                tvHome.setTextColor(getResources().getColor(R.color.c_10));
                if (onNavbarClickListener != null) {
                    onNavbarClickListener.navbarClick(0);
                }
            }
        });
        // Same reset, highlight and notify sequence, reporting index 1.
        llZixun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initNavBarItem();
                ivConsultZX.setImageResource(R.mipmap.ic_zixun_red);
                tvConsultZX.setTextColor(getResources().getColor(R.color.c_10));
                if (onNavbarClickListener != null) {
                    onNavbarClickListener.navbarClick(1);
                }
            }
        });
        // Same sequence again, reporting index 2.
        llWode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initNavBarItem();
                ivMe.setImageResource(R.mipmap.ic_me_red);
                tvMe.setTextColor(getResources().getColor(R.color.c_10));
                if (onNavbarClickListener != null) {
                    onNavbarClickListener.navbarClick(2);
                }
            }
        });
    }

    /**
     * 初始化底部导航栏
     */
    private void initNavBarItem() {
        // Every selection path, whether a click or setTabState, calls this first to put all three
        // tabs in the unselected look.
        ivHome.setImageResource(R.mipmap.ic_home_gray);
        ivConsultZX.setImageResource(R.mipmap.ic_zixun_gray);
        ivMe.setImageResource(R.mipmap.ic_me_gray);

        tvHome.setTextColor(getResources().getColor(R.color.c_2));
        tvConsultZX.setTextColor(getResources().getColor(R.color.c_2));
        tvMe.setTextColor(getResources().getColor(R.color.c_2));
    }

    /**
     * 设置当前选中的tab
     */
    public void setTabState(int mCurrentFragment) {
        // Any value other than 0, 1 or 2 matches no case, so after this reset all three tabs stay
        // gray.
        initNavBarItem();
        switch (mCurrentFragment) {
            case 0:
                ivHome.setImageResource(R.mipmap.ic_home_red);
                tvHome.setTextColor(getResources().getColor(R.color.c_10));
                break;
            case 1:
                ivConsultZX.setImageResource(R.mipmap.ic_zixun_red);
                tvConsultZX.setTextColor(getResources().getColor(R.color.c_10));
                break;
            case 2:
                ivMe.setImageResource(R.mipmap.ic_me_red);
                tvMe.setTextColor(getResources().getColor(R.color.c_10));
                break;
        }
    }
}
