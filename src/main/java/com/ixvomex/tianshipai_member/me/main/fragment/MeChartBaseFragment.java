/*
 * Base for pages that reload their data each time they resume, but only while a user is logged in;
 * subclasses supply loadData.
 */
package com.ixvomex.tianshipai_member.me.main.fragment;

import com.ixvomex.tianshipai_member.main.BaseFragment;
import com.ixvomex.tianshipai_member.user.UserManage;

/**
 * 我的账户概览ViewPager中每一页的基类：每次回到界面且已登录时加载本页数据
 */
public abstract class MeChartBaseFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (UserManage.getInstance().isLogin()) {
            // Runs on every resume, not just the first, so loadData can be called many times.
            loadData();
        }
    }

    /**
     * 加载本页的数据
     */
    public abstract void loadData();
}
