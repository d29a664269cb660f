/*
 * Supplies a ViewPager with a fixed count of three pages and creates each page's fragment through
 * MeFragmentFactory from its position and the hosting MainActivity.
 */
package com.ixvomex.tianshipai_member.me.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.main.factory.MeFragmentFactory;

public class MePagerAdapter extends FragmentPagerAdapter {

    private MainActivity mActivity;
    private MeFragmentFactory mFragmentFactory = new MeFragmentFactory();

    public MePagerAdapter(FragmentManager fm, MainActivity mainActivity) {
        super(fm);
        mActivity = mainActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // manager.
        return mFragmentFactory.createFragment(position, mActivity);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
