/*
 * Login screen. It reads an optional denglu extra and wires the toolbar's register link, the
 * forgot-password link and the login button, which hands the trimmed phone and password plus
 * denglu to LoginPresenter. namePwdNotNull attaches text watchers that record, in two static
 * flags, whether each field is non-empty, and they enable and highlight the button only when both
 * are. setView resets both flags before wiring, so a new screen starts with the button disabled.
 * Pressing back reports LOGINCANCEL as the result to the caller.
 */
package com.ixvomex.tianshipai_member.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.login.getbackpwd.activity.GetBackPwdActivity;
import com.ixvomex.tianshipai_member.login.presenter.LoginPresenter;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.register.RegisterActivity;
import com.ixvomex.tianshipai_member.view.TextView;

public class LoginActivity extends BaseActivity {
    private LoginPresenter loginPresenter;
    /**
     * Same object as this; used where an anonymous listener or the presenter needs the activity.
     */
    private LoginActivity mActivity;
    private TextView loginBtn, logMeg, forgetPwd;                //登录按钮，登录提示信息,忘记密码
    private EditText etName, etPwd;                     //用户名、密码
    /**
     * Result code set on back press so the starting activity can tell that the user left without
     * logging in.
     */
    public static final int LOGINCANCEL = 10;        //取消登录
    /**
     * Value from the intent, passed to loginPresenter.login unchanged; null when the extra is
     * absent, as getStringExtra returns null then.
     */
    private String denglu;
    private static final int ISNULL = 0;
    private static final int NOTNULL = 1;
    /**
     * 输入用户名状态
     */
    private static int editNameStatus = ISNULL;
    /**
     * 输入密码状态
     */
    private static int editPwdStatus = ISNULL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mActivity = this;
        loginPresenter = new LoginPresenter(mActivity);
        // Order matters: denglu is read and the toolbar is loaded before the views and listeners
        // are set up.
        init();
    }

    private void init() {
        initIntent();
        setTopBarView();
        setView();
    }

    /**
     * 获取传递的数据
     */
    private void initIntent() {
        denglu = getIntent().getStringExtra("denglu");
    }

    /**
     * 初始化视图
     */
    private void setView() {
        loginBtn = findViewById(R.id.tv_login);
        etName = findViewById(R.id.et_loginname);
        etPwd = findViewById(R.id.et_loginpwd);
        logMeg = findViewById(R.id.tv_login_meg);
        forgetPwd = findViewById(R.id.tv_forgetpwd);

        //新的登录页两项都是空的
        editNameStatus = editPwdStatus = ISNULL;
        // Watchers are attached before any text is typed, so both flags track the fields from an
        // empty start.
        namePwdNotNull(etName, etPwd, loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = etName.getText().toString().trim();
                String pwdStr = etPwd.getText().toString().trim();
                // Leading and trailing spaces are removed before the values are sent.
                loginPresenter.login(phoneStr, pwdStr, denglu);
            }
        });
        //setOnClickListener会设为可点，两项都填了才可点
        loginBtn.setClickable(false);
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {        //忘记密码
                Intent intent = new Intent(LoginActivity.this, GetBackPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置titlebar视图
     */
    private void setTopBarView() {
        // The toolbar is loaded before its title and right-hand text are set.
        loadToolBarView();
        mToolBarTitle.setText("登录");
        mToolBarTvRight.setText("注册");
        mToolBarTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                //注册
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 实现登录按钮颜色改变且根据各状态进行相应操作
     */
    public static void namePwdNotNull(final EditText etName, final EditText etPwd, final TextView loginBtn) {
        // Both watchers write the shared static flags, so each one decides using the other field's
        // last recorded state.
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: typing "a" in the name while the password is empty gives NOTNULL and
                // ISNULL, so the button stays unclickable with the _n background; typing "1" in
                // the password then makes both NOTNULL and switches it to clickable with _h.
                if (s.length() > 0) {
                    editNameStatus = NOTNULL;
                    if (editPwdStatus == NOTNULL && editNameStatus == NOTNULL) {
                        loginBtn.setClickable(true);
                        loginBtn.setBackgroundResource(R.drawable.dra_textviewbtn_bg_shape_h);
                    } else {
                        loginBtn.setClickable(false);
                        loginBtn.setBackgroundResource(R.drawable.dra_textviewbtn_bg_shape_n);
                    }
                } else {
                    // Emptying the name disables the button at once, whatever the password field
                    // holds.
                    editNameStatus = ISNULL;
                    loginBtn.setClickable(false);
                    loginBtn.setBackgroundResource(R.drawable.dra_textviewbtn_bg_shape_n);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Mirror of the name watcher with the roles swapped: the password flag is set
                // first, then both flags are checked.
                if (s.length() > 0) {
                    editPwdStatus = NOTNULL;
                    if (editNameStatus == NOTNULL && editPwdStatus == NOTNULL) {
                        loginBtn.setClickable(true);
                        loginBtn.setBackgroundResource(R.drawable.dra_textviewbtn_bg_shape_h);
                    } else {
                        loginBtn.setClickable(false);
                        loginBtn.setBackgroundResource(R.drawable.dra_textviewbtn_bg_shape_n);
                    }
                } else {
                    // Emptying the password disables the button even if the name is filled.
                    editPwdStatus = ISNULL;
                    loginBtn.setClickable(false);
                    loginBtn.setBackgroundResource(R.drawable.dra_textviewbtn_bg_shape_n);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before the base handling so it is already in place when the activity
        // finishes.
        setResult(LOGINCANCEL);
        super.onBackPressed();
    }
}
