/*
 * Shows the verified real name and the ID number masked through StringUtils.getStarIdNum, both
 * read from the stored user info each time the screen is created.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.StringUtils;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 实名认证
 */

public class SMRZFinishActivity extends BaseActivity {
    
    private TextView tvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingrenzheng_finish);
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {

        TextView tvName = findViewById(R.id.tv_shimingrenzheng_name);
        TextView tvId = findViewById(R.id.tv_shimingrenzheng_id);
        tvName.setText(UserManage.getInstance().getUserInfo().getRealName());
        // 身份证成星号显示
        String id = UserManage.getInstance().getUserInfo().getIdCard();
        // The raw ID never reaches the view; only the masked string from getStarIdNum is shown.
        tvId.setText(StringUtils.getStarIdNum(id));
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("实名认证");
    }
}
