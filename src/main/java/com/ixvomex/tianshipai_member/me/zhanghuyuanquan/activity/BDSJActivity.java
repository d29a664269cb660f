/*
 * Binds a phone number after checking an SMS code on the client. The user types a number and taps
 * the SMS view to request a code. The SmsCodeTextView reports the sent code through its listener,
 * which stores it in mSmsCode. On submit, the typed number and code are compared with that stored
 * SMSCode, and only a full match passes the number to BDSJPresenter.submit. init must run initView
 * before initListener, because the listeners are attached to the views found there.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.BDSJPresenter;
import com.ixvomex.tianshipai_member.utils.ToastUtils;
import com.ixvomex.tianshipai_member.utils.sms.SMSCode;
import com.ixvomex.tianshipai_member.utils.sms.SmsCodeTextView;
import com.ixvomex.tianshipai_member.view.TextView;

/**
 * 绑定手机
 */

public class BDSJActivity extends BaseActivity {

    private TextView tvSubmit;
    private BDSJPresenter mPresenter;
    private SmsCodeTextView tvSms;
    /**
     * Holds the last number read from the phone field; each SMS or submit tap refreshes it.
     */
    private String phoneStr;
    private EditText mEtYZM;
    private EditText mEtPhoneNum;
    /**
     * Holds the code object from the most recent SMS send. It is null until the first callback,
     * and each later callback replaces it.
     */
    private SMSCode mSmsCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingshouji);
        mPresenter =new BDSJPresenter(this);
        init();
    }

    private void init() {
        initTopBar();
        initView();
        initListener();
    }
    private void initView(){
        tvSubmit = findViewById(R.id.tv_submit);
        mEtYZM = findViewById(R.id.et_yanzhengma);
        mEtPhoneNum = findViewById(R.id.et_phonenum);
        tvSms = findViewById(R.id.tv_sms);
        // initListener runs after this and sets a new click listener on the same view, which
        // replaces this one.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext,"绑定成功");
                finish();
            }
        });

    }

    private void initListener() {
        tvSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = mEtPhoneNum.getText().toString().trim();
                // Only the length is checked, so any 11-character text such as "12345678901" sends
                // a code, while 10 or 12 characters show the dialog.
                if (phoneStr.length() != 11) {
                    showAlertDialog("请检查您填写的手机号");
                } else {
                    tvSms.sendSmsToUserPhone(mContext, phoneStr);
                }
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
                phoneStr = mEtPhoneNum.getText().toString().trim();
                String authoStr = mEtYZM.getText().toString().trim();
                if (TextUtils.isEmpty(authoStr) || TextUtils.isEmpty(phoneStr)) {
                    showAlertDialog("验证码或手机号不能为空");
                } else if (mSmsCode == null || !phoneStr.equals(mSmsCode.getMobile())) {
                    showAlertDialog("手机号不正确");
                } else if (!authoStr.equals(mSmsCode.getSmsCode())) {
                    showAlertDialog("验证码不正确");
                } else {
                    mPresenter.submit( phoneStr);
                }
            }
        });
    }
    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("绑定手机");
    }
}
