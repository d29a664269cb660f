/*
 * Withdrawal-result screen: it sets the result layout and toolbar title, and tapping the result
 * view finishes the activity.
 */
package com.ixvomex.tianshipai_member.me.getcash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

public class MeGetResultActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcash_result);
        init();
    }

    private void init() {
        initToolBar();
        initView();
    }

    private void initView() {
        View tvGetResult = findViewById(R.id.tv_getcashresult);
        // Finishing here sets no result, so the caller only sees that the screen closed.
        tvGetResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("提现结果");
    }
}
