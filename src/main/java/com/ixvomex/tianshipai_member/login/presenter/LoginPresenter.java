/*
 * Logs the user in for LoginActivity and, on success, stores the returned user record and opens
 * the main screen. login builds a POST whose Authorization header and body both carry the phone
 * and the md5 of the password. CommonCallBack hands back the response data string. Its success
 * flag decides between replacing and saving the UserManage singleton before navigating, or showing
 * an error dialog.
 */
package com.ixvomex.tianshipai_member.login.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.DES;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginPresenter extends BasePresenter<LoginActivity> {

	public LoginPresenter(LoginActivity mainView) {
		super(mainView);
	}
	public void login(final String phoneStr, final String pwdStr, final String denglu) {
		// The header value is the Base64 of the phone's bytes, with no line breaks because of
		// NO_WRAP, then a colon, then the md5 digest of the password.
		String auth = Base64.encodeToString(phoneStr.getBytes(), Base64.NO_WRAP) + ":" + DES.md5(pwdStr);

		RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
				HttpUrlContants.LOGIN);
		requestParams.addHeader("Authorization", auth);
		requestParams.addBodyParameter("mobile", phoneStr);
		//这里的密码是经过md5
		requestParams.addBodyParameter("password",DES.md5(pwdStr));

		x.http().post(requestParams, new CommonCallBack(mMainView) {
			@Override
			public void onSuccessed(String result, String data) {
				try {
					// A data string that is not JSON, or has no boolean success field, throws here
					// and falls through to the catch below.
					boolean res = new JSONObject(data).getBoolean("success");

					//获取投资者信息成功
					if (res) {
						//保存到单例
						UserManage.setUserManage(new Gson().fromJson(data, UserManage.class));
						//登录成功
						UserManage.getInstance().setLogin(true);
						//保存登录的投资者信息
						UserManage.getInstance().saveUserDataToSandBox(mMainView);

						//登录成功，跳转到显示用户的页面
						Intent intent = new Intent(mMainView, MainActivity.class);
						// A non-empty denglu sends islogin false; a null or empty one sends true.
						if (!TextUtils.isEmpty(denglu)) {
							intent.putExtra("islogin", false);
						} else {
							intent.putExtra("islogin", true);
						}
						mMainView.startActivity(intent);
						// The login screen is finished so Back from MainActivity does not return
						// to it.
						mMainView.finish();

					} else {
						//账号或密码错误
						mMainView.showAlertDialog("用户名或密码错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse or handling failure is routed to the callback's non-200 handling
					// with the exception text.
					onCodeNo200(e.toString());
				}
			}
		});
}}
