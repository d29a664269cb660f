/*
 * Feeds a ViewPager one fragment per entry in the consult_tab_names string array. The array length
 * sets the page count, titles come from the array by position, and the factory builds each page's
 * fragment for the same position.
 */
package com.ixvomex.tianshipai_member.consult.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.consult.factory.ConsultFragmentFactory;

public class ConsultPagerAdapter extends FragmentPagerAdapter {

    private final String[] consulttabTitles;
    private final ConsultFragmentFactory consultFragmentFactory = new ConsultFragmentFactory();

    public ConsultPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        consulttabTitles = context.getResources()
                .getStringArray(R.array.consult_tab_names);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager does not already hold a fragment
        // for the position.
        return consultFragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return consulttabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return consulttabTitles[position];
    }
}
