/*
 * Shows its detail layout under a toolbar titled 商户活动; the inherited loadToolBarView runs after
 * setContentView and before mToolBarTitle is written.
 */
package com.ixvomex.tianshipai_member.consult.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

public class ShangHuHuoDongActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shanghuhuodong_detail);
        init();
    }

    private void init() {
        initTopBar();
    }

    private void initTopBar() {
        super.loadToolBarView();
        mToolBarTitle.setText("商户活动");
    }
}
