/*
 * Pages a fixed list of fragments for a ViewPager; position i shows mList.get(i), so list order is
 * page order.
 */
package com.ixvomex.tianshipai_member.me.productrecord.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 项目记录的两个页面
 */
public class ProductRecordAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public ProductRecordAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // Held by reference, not copied; the caller's list decides the page count and order.
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
