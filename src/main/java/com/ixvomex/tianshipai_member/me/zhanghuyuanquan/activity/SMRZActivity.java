/*
 * Collects a name and an ID number for real-name verification and passes them to
 * SMRZPresenter.submit after a length check.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.SMRZPresenter;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 实名认证
 */

public class SMRZActivity extends BaseActivity {
    private EditText tvName;
    private EditText tvId;
    private TextView tvSubmit;
    private SMRZPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingrenzheng);
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {
        // The presenter is created before the submit listener exists, so it is ready on the first
        // tap.
        mPresenter =new SMRZPresenter(this);

        tvName = findViewById(R.id.tv_shimingrenzheng_name);
        tvId = findViewById(R.id.tv_shimingrenzheng_id);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tvName.getText().toString();
                String id = tvId.getText().toString();

                // The lengths are untrimmed. A name needs at least 2 characters and the ID exactly
                // 18, so "张三" with an 18-character ID passes, while a 17- or 19-character ID shows
                // the dialog. The content of either field is not checked.
                if (name.length() <= 1 || id.length() !=18){
                    showAlertDialog("请检查您填写的内容");
                }else {
                    mPresenter.submit(name,id);
                }
            }
        });
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("实名认证");
    }
}
