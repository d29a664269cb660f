/*
 * Edits the nickname. The field starts with the stored nickname, and submit shows a loading
 * indicator and passes the raw text to NCPresenter.modifyNickName. Leaving with back returns the
 * launch intent with result code ZHYAQActivity.NICHENG.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.NCPresenter;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 修改昵称
 */

public class NCActivity extends BaseActivity {
    private EditText mEtNicheng;
    /**
     * Kept from onCreate so that onBackPressed can return the same intent as the result.
     */
    private Intent mIntent;
    private TextView mTvSubmit;
    private String mNicheng;
    private NCPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugainicheng);
        mIntent = getIntent();
        mPresenter = new NCPresenter(this);
        mNicheng = UserManage.getInstance().getUserInfo().getNickName();
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    /**
     * 昵称修改
     */
    private void initView() {
        mEtNicheng = findViewById(R.id.et_nicheng);
        mTvSubmit = findViewById(R.id.tv_submit);
        // A null nickname leaves the field empty instead of passing null to setText.
        if (mNicheng != null) {
            mEtNicheng.setText(mNicheng);
        }

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("请稍候");
                // The text is not trimmed or checked, so an empty or space-only nickname is still
                // sent.
                String nicheng = mEtNicheng.getText().toString();
                //请求修改昵称的网络
                mPresenter.modifyNickName(nicheng);
            }
        });
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("修改昵称");
    }
    @Override
    public void onBackPressed() {
        // The result is set before finish so that it is delivered to the caller, which sees
        // NICHENG rather than RESULT_OK.
        setResult(ZHYAQActivity.NICHENG, mIntent);
        finish();
    }
}
