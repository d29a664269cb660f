/*
 * Hosts the home screen: a toolbar with a city button and a search icon, and a TabLayout bound to
 * a ViewPager whose pages come from HomePagerAdapter. On creation it starts Baidu location updates
 * and keeps the located city name, which the city button passes to CityDingWeiActivity. When that
 * activity returns a city, onActivityResult relabels the button and hands the city to each cached
 * content fragment through setCity, which reloads that fragment's data. Location updates stop in
 * onDestroy.
 */
package com.ixvomex.tianshipai_member.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.citylocation.CityDingWeiActivity;
import com.ixvomex.tianshipai_member.citylocation.model.CityName;
import com.ixvomex.tianshipai_member.home.adapter.HomePagerAdapter;
import com.ixvomex.tianshipai_member.home.factory.HomeFragmentFactory;
import com.ixvomex.tianshipai_member.main.BaseFragment;
import com.ixvomex.tianshipai_member.search.activity.SearchActivity;

import java.util.Set;

/**
 * 首页Fragment
 */

public class HomeFragment extends BaseFragment {

    private View mView;

    private TextView mToolBarTvLeft;
    private ImageView mToolBarIvRight;
    //城市定位
    private String cityName;

    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private final int DWCITY = 100;

    private TabLayout tabLayout;
    private ViewPager vpHome;
    private HomePagerAdapter homePagerAdapter;
    private ImageView ivCenterLogo;


    /**
     * Created and started in initLocation, stopped in onDestroy.
     */
    LocationClient mLocClient;//百度地图定位

    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClientOption mOption;
    /**
     * While true, each location fix resets the button to "全部"; once a city is picked it turns
     * false so later fixes no longer overwrite the chosen name.
     */
    private boolean isFirstLoc = true;//首次进入，全部定位


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        init();
        return mView;
    }

    /**
     * 初始化
     */
    private void init() {
        // initViewPager must run before initTabLayout, because setupWithViewPager needs vpHome
        // found and given its adapter.
        setTopBarView();
        initViewPager();
        initTabLayout();
    }

    private void setTopBarView() {
        mToolBarTvLeft = mView.findViewById(R.id.tv_tool_left);
        // The location client starts here, after the city button is found, since the location
        // callback writes to that button.
        initLocation();
        mToolBarIvRight = mView.findViewById(R.id.iv_tool_right);
        mToolBarIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });

        mToolBarTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CityDingWeiActivity.class);
                intent.putExtra(CityDingWeiActivity.DWCITYNAME, cityName);
                // Started from the fragment so the result reaches this fragment's
                // onActivityResult.
                startActivityForResult(intent, DWCITY);
            }
        });

    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        vpHome = mView.findViewById(R.id.vp_home);
        // Keeps up to two pages on each side alive, so switching tabs does not destroy the
        // fragments and their loaded lists.
        vpHome.setOffscreenPageLimit(2);
        // Uses the activity's fragment manager, not a child fragment manager.
        homePagerAdapter = new HomePagerAdapter(getActivity().getSupportFragmentManager(), mContext);
        vpHome.setAdapter(homePagerAdapter);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
     * 初始化tablayout
     */
    private void initTabLayout() {
        tabLayout = mView.findViewById(R.id.tl_home);
        tabLayout.setupWithViewPager(vpHome);
        // Fixed mode spreads the tabs over the full width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    // 初始化定位参数
    private void initLocation() {
        mLocClient = new LocationClient(mContext);//实例化定位初始化客户端
        mLocClient.registerLocationListener(myListener);//获取定位监听
        mOption = new LocationClientOption();//定位对象
        mOption.setIsNeedAddress(true);//声明定位SDK是否返回地址信息
        mOption.setOpenGps(true);//设置是否使用gps
        // Requests coordinates in the bd09ll system.
        mOption.setCoorType("bd09ll");//设置返回值的坐标类型
        // Scan span of 1000 makes the client keep delivering fixes rather than locating once.
        mOption.setScanSpan(1000);//设置发起定位请求的间隔时间
        mLocClient.setLocOption(mOption);
        mLocClient.start();//开始定位
    }

    /**
     * 获取定位监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Called on each fix for as long as the client runs.
            setLocationtoView(location);//获取定位后，更新界面
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * 保存定位城市，并更新左侧城市按钮
     * @param location 定位对象
     */
    public void setLocationtoView(BDLocation location) {
        mToolBarTvLeft = mView.findViewById(R.id.tv_tool_left);
        // Refreshed on every fix, even after a city is picked, so the picker always opens with the
        // latest located name.
        cityName = location.getCity();
        if (isFirstLoc) {
            mToolBarTvLeft.setText("全部");
        }

        // Installs the same picker click as setTopBarView, on every fix.
        mToolBarTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CityDingWeiActivity.class);
                intent.putExtra(CityDingWeiActivity.DWCITYNAME, cityName);
                startActivityForResult(intent, DWCITY);
            }
        });

    }

    @Override
    public void onDestroy() {
        //退出时销毁并停止定位
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * 接收其他页面返回的城市信息
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned Intent, such as when the picker is closed with back, nothing changes.
        if (data == null)
            return;
        switch (requestCode) {
            case DWCITY:
                CityName.City city = (CityName.City) data.getSerializableExtra(CityDingWeiActivity.CITY);
                isFirstLoc = false;//非首次定位定位
                // A null city shows "全部" and, passed on through setCity, drops the city filter,
                // since requests send city and province only when mCity is set.
                if (city == null) {
                    mToolBarTvLeft.setText("全部");
                } else {
                    mToolBarTvLeft.setText(city.getCityName());
                }

                //设置fragment的数据
                Set<Integer> positions = HomeFragmentFactory.fragmentCache.keySet();
                for (int i = 0; i < positions.size(); i++) {
                    ContentBaseFragment contentBaseFragment = HomeFragmentFactory.fragmentCache.get(i);
                    contentBaseFragment.setCity(city);
                }
                break;
        }
    }

}
