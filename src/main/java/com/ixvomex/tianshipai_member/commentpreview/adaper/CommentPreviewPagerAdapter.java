/*
 * Supplies a ViewPager with one comment fragment per tab, with the tab count and titles both taken
 * from the comment_tab_names string array. Fragments come from a CommentFragmentFactory owned by
 * this adapter, which is handed the project id, state id and score given at construction.
 */
package com.ixvomex.tianshipai_member.commentpreview.adaper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.factory.CommentFragmentFactory;

public class CommentPreviewPagerAdapter extends FragmentPagerAdapter {
    private final String[] commentTabTitles;
    private String mProjIdStr;
    private String mProjStateIdStr;
    private int mSorce;
    private CommentFragmentFactory mFragmentFactory = new CommentFragmentFactory();

    public CommentPreviewPagerAdapter(FragmentManager fm, Context context, String mProjIdStr, String mProjStateIdStr, int sorce) {
        super(fm);
        commentTabTitles =context.getResources().getStringArray(R.array.comment_tab_names);
        this.mProjIdStr = mProjIdStr;
        this.mProjStateIdStr = mProjStateIdStr;
        this.mSorce = sorce;
    }

    @Override
    public Fragment getItem(int position) {
        // The factory reuses the fragment cached for this position and gives it fresh arguments on
        // each call.
        return mFragmentFactory.createFragment(position,mProjIdStr,mProjStateIdStr,mSorce);
    }

    @Override
    public int getCount() {
        return commentTabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return commentTabTitles[position];
    }
}
