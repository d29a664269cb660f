/*
 * Verifies the current account phone by SMS code before moving on to bind a new one. The number
 * comes from the stored user info and is read back from a label, so the user cannot edit it. The
 * SMS view sends a code to that number and reports the SMSCode through its listener. Submit checks
 * the typed code against that SMSCode and, on a match, opens BDSJActivity and closes this screen.
 * Views must be found in initView before initListener attaches handlers.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.sms.SMSCode;
import com.ixvomex.tianshipai_member.utils.sms.SmsCodeTextView;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 手机登录设置界面
 */

public class SJDLSZActivity extends BaseActivity {


    private TextView tvSubmit;
    private TextView tvPhoneNum;
    private SmsCodeTextView tvSms;
    private String phoneStr;
    /**
     * Set by the SMS callback. Null means no code has arrived yet, and submit rejects that as a
     * wrong number.
     */
    private SMSCode mSmsCode;
    private EditText mEtYZM;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoujidenglushezhi);
        init();
    }

    private void init() {
        initTopBar();
        initView();
        initListener();
    }

    private void initView() {
        tvSubmit = findViewById(R.id.tv_submit);
        tvPhoneNum = findViewById(R.id.tv_phonenum);
        tvPhoneNum.setText(UserManage.getInstance().getUserInfo().getMobile());
        mEtYZM = findViewById(R.id.et_yanzhengma);
        tvSms = findViewById(R.id.tv_sms);


    }

    private void initListener() {

        tvSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = tvPhoneNum.getText().toString().trim();
                // There is no length check here, unlike in BDSJActivity, so the label text is sent
                // as is.
                tvSms.sendSmsToUserPhone(mContext, phoneStr);
            }
        });
        tvSms.setOnSMSReceiverListener(new SmsCodeTextView.OnSMSReceiverListener() {
            @Override
            public void onSMSReceiver(SMSCode smsCode) {
                mSmsCode = smsCode;
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = tvPhoneNum.getText().toString().trim();
                String authoStr = mEtYZM.getText().toString().trim();
                if (TextUtils.isEmpty(authoStr) || TextUtils.isEmpty(phoneStr)) {
                    showAlertDialog("验证码或手机号不能为空");
                } else if (mSmsCode == null || !phoneStr.equals(mSmsCode.getMobile())) {
                    showAlertDialog("手机号不正确");
                } else if (!authoStr.equals(mSmsCode.getSmsCode())) {
                    showAlertDialog("验证码不正确");
                } else {
                    Intent intent = new Intent(mContext, BDSJActivity.class);
                    startActivity(intent);
                    // Calling finish after startActivity removes this screen from the back stack,
                    // so pressing back from the binding screen skips verification.
                    finish();
                }
            }
        });

    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("更换手机号");
    }
}
