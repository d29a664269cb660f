/*
 * Registration screen that checks the phone number and SMS code on the device before asking the
 * server whether the number is free. The SMS button checks the number and hands it to
 * SmsCodeTextView, whose listener stores the SMSCode it returns. The next button compares the
 * typed phone and code against that stored object. Only when both match does RegisterPresenter
 * query the server, and on success it opens the password page and closes this one. A third link
 * opens the service agreement in WebViewActivity.
 */
package com.ixvomex.tianshipai_member.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;
import com.ixvomex.tianshipai_member.register.presenter.RegisterPresenter;
import com.ixvomex.tianshipai_member.utils.PhoneUtils;
import com.ixvomex.tianshipai_member.utils.sms.SMSCode;
import com.ixvomex.tianshipai_member.utils.sms.SMSPresenter;
import com.ixvomex.tianshipai_member.utils.sms.SmsCodeTextView;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Kept so the anonymous click listeners can pass this activity to RegisterPresenter.
     */
    private RegisterActivity mActivity;
    private TextView nextBtn;
    private EditText phoneNum;
    /**
     * Re-read from the input on every click, so it holds the current field text, not necessarily
     * the number the code was sent to.
     */
    private String phoneStr;
    /**
     * Null until the SMS view reports a code, and the next button treats null as a wrong phone
     * number.
     */
    private SMSCode mSmsCode;
    private SmsCodeTextView tvSms;
    private EditText mEtYZM;
    private TextView mTvProjuct;
    private SMSPresenter mSmsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mActivity = this;
        init();
    }

    private void init() {
        setTopBarView();
        setView();
        initListener();
    }

    private void setView() {
        nextBtn = findViewById(R.id.tv_next);
        phoneNum = findViewById(R.id.et_loginname);
        mEtYZM = findViewById(R.id.et_register_yzm);
        tvSms = findViewById(R.id.tv_sms);
        mTvProjuct = findViewById(R.id.tv_projuct);

    }

    private void initListener() {
        //发送短信
        tvSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = phoneNum.getText().toString().trim();
                // Empty input is rejected before the format check, so the user sees the more
                // specific message.
                if (TextUtils.isEmpty(phoneStr))
                    showAlertDialog("请输入手机号码");
                else if (PhoneUtils.isMobileNO(phoneStr)) {
                    tvSms.sendSmsToUserPhone(mContext, phoneStr);
                } else {
                    showAlertDialog("手机号码格式不正确");
                }
            }
        });
        tvSms.setOnSMSReceiverListener(new SmsCodeTextView.OnSMSReceiverListener() {
            @Override
            public void onSMSReceiver(SMSCode smsCode) {
                // Replaces any earlier code, so only the most recent request can be matched.
                mSmsCode = smsCode;
            }
        });
        //下一步
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = phoneNum.getText().toString().trim();
                String authoStr = mEtYZM.getText().toString().trim();
                if (!TextUtils.isEmpty(authoStr) && !TextUtils.isEmpty(phoneStr)) {
                    // 尚未获取验证码时按手机号不正确处理
                    if (mSmsCode == null || !phoneStr.equals(mSmsCode.getMobile())) {
                        showAlertDialog("手机号不正确");
                    } else if (!authoStr.equals(mSmsCode.getSmsCode())) {
                        showAlertDialog("验证码不正确");
                    } else {
                        // A new presenter is built on each click, and the existence check and any
                        // navigation happen later in its callback.
                        RegisterPresenter registerPresenter = new RegisterPresenter(mActivity);
                        registerPresenter.verificationPhoneExits(phoneStr);
                    }
                } else {
                    showAlertDialog("验证码或手机号不能为空");
                }
            }
        });

        mTvProjuct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("TITLE","用户服务协议");
                intent.putExtra("URL",HttpUrlContants.REGISTER_PRJUCT);
                startActivity(intent);
            }
        });

    }

    private void setTopBarView() {
        loadToolBarView();
        mToolBarTitle.setText("注册");
    }

}
