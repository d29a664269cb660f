/*
 * Shows two product-record pages in a swipeable pager, with a tab row above and an indicator bar
 * that slides under the tabs as the pages move. initData fills the fragment list before initView
 * runs, because both the adapter and the indicator width depend on that list. During a swipe, the
 * pager's scroll callback drives scrollIndicator, and tapping a tab sets the current page, which
 * then moves the indicator through the same callback.
 */
package com.ixvomex.tianshipai_member.me.productrecord.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.productrecord.adapter.ProductRecordAdapter;
import com.ixvomex.tianshipai_member.me.productrecord.fragment.ProductOneFragment;
import com.ixvomex.tianshipai_member.me.productrecord.fragment.ProductTwoFragment;
import com.ixvomex.tianshipai_member.utils.CommonUtils;
import com.ixvomex.tianshipai_member.utils.ScaleUtils;

import java.util.ArrayList;

public class MeProductRecordActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager vpProductRecord;
    /**
     * Holds the pager's pages in display order, so index 0 is ProductOneFragment and index 1 is
     * ProductTwoFragment; onClick relies on this order.
     */
    private ArrayList<Fragment> mList;
    private View viewIndicator;
    /**
     * Holds the pixel width of one tab's indicator, set once in initIndicatorWidth and reused as
     * the step between pages in scrollIndicator.
     */
    private int indicatorWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productrecord);
        init();
    }

    private void init() {
        // Must run before initView, because initIndicatorWidth divides by mList.size() and the
        // adapter is built from mList; an empty list would make that division throw.
        initData();
        initToolBar();
        initView();
    }

    private void initData() {
        mList = new ArrayList<>();
        mList.add(new ProductOneFragment());
        mList.add(new ProductTwoFragment());
    }

    private void initView() {
        View tvTab1 = findViewById(R.id.tv_tab1);
        View tvTab2 = findViewById(R.id.tv_tab2);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        viewIndicator = findViewById(R.id.view_indicatior);
        initIndicatorWidth();
        vpProductRecord = findViewById(R.id.vp_product_record);
        ProductRecordAdapter mAdapter = new ProductRecordAdapter(getSupportFragmentManager(), mList);
        vpProductRecord.setAdapter(mAdapter);
        vpProductRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page is dragged or animating, so the
                // indicator follows the motion continuously instead of jumping when a page is
                // selected.
                scrollIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 滑动指示器
     * @param position
     * @param positionOffset
     */
    private void scrollIndicator(int position, float positionOffset) {
        // Offset from the left edge equals the indicator width times the fractional page position;
        // with a width of 240, position 0 and offset 0.5 give 120, and position 1 with offset 0
        // gives 240.
        float translationX = indicatorWidth * position + indicatorWidth * positionOffset;
        ViewCompat.setTranslationX(viewIndicator, translationX);
    }

    private void initIndicatorWidth() {
        //获取当前手机屏幕的宽度
        int screenWidth = CommonUtils.getScreenWidth(this);
        int dip2px = ScaleUtils.dip2px(this, 200.0F);
        // Integer division spreads the remaining width evenly over the pages; if getScreenWidth
        // returns 1080 and dip2px returns 600, each indicator is (1080 - 600) / 2 = 240 px, and
        // any remainder is dropped.
        indicatorWidth = (screenWidth - dip2px) / mList.size();
        ViewGroup.LayoutParams layoutParams = viewIndicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        viewIndicator.setLayoutParams(layoutParams);
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("项目记录");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab1) {
            // Page indices match the order of mList, so the first tab shows ProductOneFragment and
            // the second shows ProductTwoFragment.
            vpProductRecord.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_tab2) {
            vpProductRecord.setCurrentItem(1);
        }
    }
}
