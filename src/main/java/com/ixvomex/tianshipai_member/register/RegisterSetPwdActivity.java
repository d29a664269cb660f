/*
 * Password entry page shared by registration and password reset. It reads the phone number and a
 * reset flag from the launching intent and checks that both password fields are filled and equal.
 * It then has RegisterPresenter either register or reset. The flag defaults to false, so an intent
 * without it registers.
 */
package com.ixvomex.tianshipai_member.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.register.presenter.RegisterPresenter;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 设置密码页面
 */
public class RegisterSetPwdActivity extends BaseActivity {
    private RegisterSetPwdActivity mActivity;
    private TextView tvRetisterFinish;
    /**
     * Intent extra keys; RegisterPresenter sets both when it opens this page after the phone
     * check.
     */
    public static final String PHONENUMBER = "phone";
    public static final String ISRESETPWD = "resetpwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pwd);
        mActivity = this;
        init();
    }

    private void init() {
        setBarView();
        setView();
    }

    private void setView() {
        // Read once and captured as final locals by the click listener; a missing phone extra is
        // passed on to the presenter as null.
        final String phoneNumber = getIntent().getStringExtra(PHONENUMBER);
        final boolean isresetpwd = getIntent().getBooleanExtra(ISRESETPWD,false);
        final EditText pwd1 = findViewById(R.id.et_pwd1);
        final EditText pwd2 = findViewById(R.id.et_pwd2);
        tvRetisterFinish = findViewById(R.id.tv_submit);
        tvRetisterFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwdStr1 = pwd1.getText().toString().trim();
                String pwdStr2 = pwd2.getText().toString().trim();
                // Both fields are trimmed first, so entries of only spaces count as empty.
                if (!TextUtils.isEmpty(pwdStr1) && !TextUtils.isEmpty(pwdStr2)) {
                    if (pwdStr1.equals(pwdStr2)) {
                        RegisterPresenter registerPresenter = new RegisterPresenter(mActivity);
                        // Only the network call differs between the two modes, and the presenter
                        // closes this page when the server reports success.
                        if (isresetpwd) {
                            registerPresenter.resetPwdToNet(phoneNumber, pwdStr1);
                        } else {
                            registerPresenter.registerToNet(phoneNumber, pwdStr1);
                        }
                    } else {
                        Toast.makeText(mActivity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    showAlertDialog("密码不能为空");
                }
            }

        });
    }

    private void setBarView() {
        loadToolBarView();
        mToolBarTitle.setText("设置登录密码");
    }

}
