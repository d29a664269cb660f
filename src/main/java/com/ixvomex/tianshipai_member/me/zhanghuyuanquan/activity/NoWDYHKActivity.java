/*
 * Shows the screen for a user with no bank card; its single button closes this screen and opens
 * MeChongZhiActivity for top-up.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.addmoney.MeChongZhiActivity;
import com.ixvomex.tianshipai_member.view.TextView;

public class NoWDYHKActivity extends BaseActivity {
    /**
     * Hides the inherited mContext of the same name; it is set to this in onCreate before init
     * attaches the click handler that uses it.
     */
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nowodeyinhangka);
        mContext = this;
        init();
    }

    private void init() {
        loadToolBarView();
        mToolBarTitle.setText("我的银行卡");
        TextView text = findViewById(R.id.yinhangka_chongzhi);
        // 点击充值按钮
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called first, but the activity stays usable until the handler returns,
                // so startActivity still works. Pressing back from top-up will not return here.
                finish();
                Intent intent = new Intent(mContext, MeChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }
}
