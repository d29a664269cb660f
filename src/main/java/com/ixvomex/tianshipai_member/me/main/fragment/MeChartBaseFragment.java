package com.ixvomex.tianshipai_member.me.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvomex.tianshipai_member.main.BaseFragment;

/**
 * 我的账户概览ViewPager中每一页的基类：界面创建好后加载本页数据
 */
public abstract class MeChartBaseFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * 加载本页的数据
     */
    public abstract void loadData();
}
