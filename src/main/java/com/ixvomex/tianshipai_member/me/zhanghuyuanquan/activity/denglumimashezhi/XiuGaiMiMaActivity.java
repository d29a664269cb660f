/*
 * Lets the user type a new password twice and, when both entries match, passes the old password
 * from the launching Intent and the new one to XiuGaiMiMaPresenter.modifyPwd. onCreate reads the
 * "pwd" extra before it builds the presenter and the views. The submit click compares the two
 * fields and either forwards to the presenter or clears the second field with a mismatch hint.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.denglumimashezhi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.denglumimashezhi.XiuGaiMiMaPresenter;

public class XiuGaiMiMaActivity extends BaseActivity {

    private EditText etPwd1;
    private EditText etPwd2;
    private TextView tvSubmit;


    private XiuGaiMiMaPresenter mPresenter;
    /**
     * Old password taken from the "pwd" extra; it stays null when the intent does not carry that
     * extra.
     */
    private String mPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaimima);
        if (getIntent() != null) {
            mPwd = getIntent().getStringExtra("pwd");
        }
        mPresenter = new XiuGaiMiMaPresenter(this);
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {
        etPwd1 = findViewById(R.id.et_pwd1);
        etPwd2 = findViewById(R.id.et_pwd2);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s1 = etPwd1.getText().toString();
                String s2 = etPwd2.getText().toString();
                // Exact string equality, so two empty fields count as a match and are still
                // forwarded.
                if (s1.equals(s2)) {
                   onSuccess(s2);
                } else {
                    onFailure();
                }
            }
        });
    }

    private void onFailure() {
        // Emptying the text makes the hint visible, so the mismatch message appears in the cleared
        // field.
        etPwd2.setText("");
        etPwd2.setHint("密码输入不一致");
    }

    private void onSuccess(String pwd) {
        mPresenter.modifyPwd(mPwd, pwd);
    }


    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("登录密码设置");
    }

}
