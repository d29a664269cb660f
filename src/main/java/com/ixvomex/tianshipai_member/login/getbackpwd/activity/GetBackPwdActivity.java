/*
 * Lets a user recover a password by proving they own a phone number with an SMS code, then hands
 * off to RegisterSetPwdActivity. The send-code view delivers each received SMSCode record through
 * a listener into mSmsCode. The next button compares the typed phone and code against that stored
 * record. Only when both match does it start the set-password screen with the phone and a reset
 * flag, then finish this screen.
 */
package com.ixvomex.tianshipai_member.login.getbackpwd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.register.RegisterSetPwdActivity;
import com.ixvomex.tianshipai_member.utils.PhoneUtils;
import com.ixvomex.tianshipai_member.utils.sms.SMSCode;
import com.ixvomex.tianshipai_member.utils.sms.SmsCodeTextView;
import com.ixvomex.tianshipai_member.view.TextView;

public class GetBackPwdActivity extends BaseActivity {
	private GetBackPwdActivity mActivity;
	private EditText etPhoneNum;
	private EditText etYanzhengma;
	private TextView nextBtn;
	private SmsCodeTextView tvSms;
	private SMSCode mSmsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getback_pwd);
		mActivity = this;
		// init looks up views by id, so it must run after setContentView has inflated the layout.
		init();
	}

	private void init() {
		setTopBarView();
		setView();
		// Listeners are attached last because they use the fields that setView fills; attached
		// earlier, tvSms would still be null.
		initListener();
	}

	private void setView() {
		nextBtn = findViewById(R.id.tv_next);
		etPhoneNum = findViewById(R.id.et_loginname);
		etYanzhengma = findViewById(R.id.et_yanzhengma);
		tvSms = findViewById(R.id.tv_sms);
	}

	private void initListener() {
		tvSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a field holding only spaces counts as empty, and spaces around a
				// number do not fail the format check.
				String phoneStr = GetBackPwdActivity.this.etPhoneNum.getText().toString().trim();
				if (TextUtils.isEmpty(phoneStr)) {
					showAlertDialog("请输入手机号码");
				} else if (PhoneUtils.isMobileNO(phoneStr)) {
					// Sending is attempted only for a non-empty number that passes
					// PhoneUtils.isMobileNO; every other case stops at an alert.
					tvSms.sendSmsToUserPhone(mContext,phoneStr);
				} else {
					showAlertDialog("手机号码格式不正确");
				}
			}
		});
		// Each delivered record replaces the previous one, so only the most recent code and the
		// mobile it was sent to are checked.
		tvSms.setOnSMSReceiverListener(new SmsCodeTextView.OnSMSReceiverListener() {
			@Override
			public void onSMSReceiver(SMSCode smsCode) {
				mSmsCode = smsCode;
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneStr = GetBackPwdActivity.this.etPhoneNum.getText().toString().trim();
				String authoStr = GetBackPwdActivity.this.etYanzhengma.getText().toString().trim();
				if (TextUtils.isEmpty(authoStr) || TextUtils.isEmpty(phoneStr)) {
					showAlertDialog("验证码或手机号不能为空");
				} else {
					// A null record means no code has been received yet, and this case shows the
					// same message as a wrong code.
					if (mSmsCode == null) {
						// 尚未获取验证码
						showAlertDialog("验证码不正确");
					} else if (!phoneStr.equals(mSmsCode.getMobile())) {
						// The typed phone must equal the number the code was issued for, so
						// editing the field after sending blocks the match.
						showAlertDialog("手机号不正确");
					} else if (!authoStr.equals(mSmsCode.getSmsCode())) {
						showAlertDialog("验证码不正确");
					} else {
						Intent intent = new Intent(mActivity, RegisterSetPwdActivity.class);
						//传参过去，显示手机号
						intent.putExtra("phone",phoneStr);
						intent.putExtra("resetpwd", true);
						startActivity(intent);
						// finish() takes this screen off the back stack, so Back from the
						// set-password screen does not return here.
						finish();
					}
				}
			}
		});
	}

	private void setTopBarView() {
		loadToolBarView();
		mToolBarTitle.setText("找回密码");
	}
	
}
