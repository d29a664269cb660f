/*
 * Builds the "me" tab: a settings button, a chart pager with three dot indicators, and a
 * three-column grid of fund actions. onCreateView inflates the layout and caches the host
 * MainActivity. onViewCreated then wires up the views, so every builder relies on mView and
 * mActivity already being set. Page changes repaint the dots, and taps on the top-up and withdraw
 * grid items start those screens for a result.
 */
package com.ixvomex.tianshipai_member.me.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseFragment;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.addmoney.MeChongZhiActivity;
import com.ixvomex.tianshipai_member.me.getcash.MeGetCashActivity;
import com.ixvomex.tianshipai_member.me.main.adapter.MeModelAdapter;
import com.ixvomex.tianshipai_member.me.main.adapter.MePagerAdapter;
import com.ixvomex.tianshipai_member.me.setting.activity.SettingActivity;
import com.ixvomex.tianshipai_member.utils.ScaleUtils;

public class MyFragment extends BaseFragment {
    private View mView;
    private MainActivity mActivity;

    private ViewPager viewPager;
    private ImageView imageView;
    /**
     * Holds the dot views, indexed by pager position. setImageBackground walks the whole array.
     */
    private ImageView[] imageViews;

    //充值请求码，提现请求码
    private final int CHONGZHI = 200;
    private final int TIXIAN =200;
    private String[] mDatasource  = {"充值","提现","存钱罐","我的消费","项目记录","资金明细","账户与安全",};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my, container,false);
        // Cached because onViewCreated runs after this method, and the builders use it for
        // intents, the layout manager and the pager adapter.
        mActivity = (MainActivity) getActivity();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView();
    }

    private void setView() {
        initOtherView();//其它界面设置
        initChartView();//账户概览模块显示
        initModule();//资金模块显示
    }


    private void initOtherView() {
        ImageView ivEdit = mView.findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 资金管理各模块
     */
    private void initModule() {
        RecyclerView recyclerView = mView.findViewById(R.id.rv_wode);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        MeModelAdapter meAdapter = new MeModelAdapter(mContext, mDatasource);
        recyclerView.setAdapter(meAdapter);
        meAdapter.setOnItemClickListener(new MeModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions are compared with the adapter's constants, and taps on any other item
                // do nothing here.
                switch (position) {
                    case MeModelAdapter.CHONGZHI:
                        Intent intent = new Intent(mContext, MeChongZhiActivity.class);
                        startActivityForResult(intent,CHONGZHI);
                        break;
                    case MeModelAdapter.TIXIAN:
                        Intent tixianIntent = new Intent(mContext,MeGetCashActivity.class);
                        startActivityForResult(tixianIntent,TIXIAN);
                    default:
                        break;
                }


            }
        });
    }

    /**
     * 账户总览数据
     */
    private void initChartView() {
        // The indicator row gets three dots, each 5dp square, kept in imageViews for
        // setImageBackground.
        imageViews = new ImageView[3];
        LinearLayout group = mView.findViewById(R.id.rl_zhanghuzonglan);
        for (int i = 0; i < 3; i++) {
            imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScaleUtils.dip2px(getContext(),5),ScaleUtils.dip2px(getContext(),5));
            // Page 0 is shown first, so only its dot starts focused.
            if(i==0){
                imageView.setBackgroundResource(R.drawable.dra_page_indicator_focused);
            }else{
                imageView.setBackgroundResource(R.drawable.dra_page_indicator_unfocused);
            }
            // The margin goes before every dot except the first, so the row has no leading gap.
            if(i!=0){
                params.leftMargin = ScaleUtils.dip2px(getContext(),10);
            }
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            group.addView(imageView);
        }

        viewPager = mView.findViewById(R.id.vp_chart);
        // A limit of 2 keeps up to two pages on each side alive, so with three pages none is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the chart fragments to this fragment's lifecycle instead
        // of the activity's.
        viewPager.setAdapter(new MePagerAdapter(getChildFragmentManager(),mActivity));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here, so the scroll callbacks are left empty.
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //显示图形背景
    private void setImageBackground(int selectItems) {
        // Focuses the dot at selectItems and unfocuses the rest. A position outside the array
        // leaves every dot unfocused.
        for (int i = 0; i < imageViews.length; i++) {
            if (i == selectItems) {
                imageViews[i].setBackgroundResource(R.drawable.dra_page_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.dra_page_indicator_unfocused);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the top-up and withdraw screens are only passed to the superclass, and
        // nothing is refreshed here.
        super.onActivityResult(requestCode, resultCode, data);
    }



}
