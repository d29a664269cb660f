/*
 * Supplies the home screen's tab pages: titles come from the home_tab_names string array, whose
 * length sets the tab count, and each page's fragment comes from HomeFragmentFactory by position.
 * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
 * position yet.
 */
package com.ixvomex.tianshipai_member.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.home.factory.HomeFragmentFactory;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private final String[] hometabTitles;

    public HomePagerAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        hometabTitles = mContext.getResources().getStringArray(R.array.home_tab_names);
        // A new main screen's pager starts with new tab fragments; the cache keeps none of a
        // destroyed screen's.
        HomeFragmentFactory.fragmentCache.clear();
    }

    @Override
    public Fragment getItem(int position) {
        //内容
        return HomeFragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return hometabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title and count read the same array, so every position below getCount has a title.
        return hometabTitles[position];
    }

}
