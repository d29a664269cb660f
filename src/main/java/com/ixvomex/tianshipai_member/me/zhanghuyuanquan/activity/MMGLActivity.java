/*
 * Routes taps on the password-management items. The login-password item opens
 * YanZhengYuanMiMaActivity directly. The pay-password item first requires a real name in the user
 * info taken at creation, and without one a dialog offers SMRZActivity. With a real name,
 * isSetPayPwd asks the server whether a pay password exists and then calls changePayPassword or
 * setPayPassword. Each of these posts a fixed return address and opens SinaChangePhoneActivity on
 * the returnUrl the server sends back.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.denglumimashezhi.YanZhengYuanMiMaActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.user.model.UserModel;
import com.ixvomex.tianshipai_member.view.SelectItemView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 密码管理
 */

public class MMGLActivity extends BaseActivity implements View.OnClickListener {
    private SelectItemView sivDenglumimashezhi;
    private SelectItemView sivZhifumimashezhi;
    private SelectItemView sivShoushimimashezhi;
    /**
     * Read once in onCreate, so a real name set later is seen only after the activity is created
     * again.
     */
    private UserModel userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mimaguanli);
        userInfo = UserManage.getInstance().getUserInfo();
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {
        sivDenglumimashezhi = findViewById(R.id.siv_denglumimashezhi);
        sivZhifumimashezhi = findViewById(R.id.siv_zhifumimashezhi);
        sivShoushimimashezhi = findViewById(R.id.siv_shoushimimashezhi);

        sivDenglumimashezhi.setOnClickListener(this);
        sivZhifumimashezhi.setOnClickListener(this);
        sivShoushimimashezhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_denglumimashezhi: // 登陆密码修改
            {
                Intent intent = new Intent(this, YanZhengYuanMiMaActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.siv_zhifumimashezhi: // 支付密码
                judgeInfo();
                break;
        }
    }

    private void judgeInfo() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one leads to the
        // real-name prompt.
        if (TextUtils.isEmpty(userInfo.getRealName())) {
            showAlertDialog(null, "您尚未实名认证，请先去实名认证", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mContext, SMRZActivity.class);
                    startActivity(intent);
                }
            }, "取消", null);
        } else {
            isSetPayPwd();
        }
    }


    private void isSetPayPwd() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.ISSETPAYPWD);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                // optBoolean gives false when "success" is absent or not a boolean, so a missing
                // flag leads to setPayPassword rather than changePayPassword.
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    changePayPassword();
                } else {
                    setPayPassword();
                }
            }
        });
    }

    /**
     *设置支付密码
     */
    private void setPayPassword() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.SETPAYPWD);
        // This return address is the one SinaChangePhoneActivity compares against to close itself,
        // so the two strings must stay equal.
        requestParams.addBodyParameter("returnUrl", "http://www.app.example/user/account/overview");
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                // optString yields "" when returnUrl is missing, and that empty string is what the
                // web view is then asked to load.
                String returnUrl = jsonObject.optString("returnUrl");
                Intent intent = new Intent(mContext, SinaChangePhoneActivity.class);
                intent.putExtra(SinaChangePhoneActivity.RETURNURL, returnUrl);
                startActivity(intent);
            }
        });
    }


    /**
     * 修改密码
     */
    private void changePayPassword() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.CHANGEPAYPWD);
        // The request has the same shape as in setPayPassword and only the endpoint differs, so
        // the server decides which page the returned URL opens.
        requestParams.addBodyParameter("returnUrl", "http://www.app.example/user/account/overview");
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                String returnUrl = jsonObject.optString("returnUrl");
                Intent intent = new Intent(mContext, SinaChangePhoneActivity.class);
                intent.putExtra(SinaChangePhoneActivity.RETURNURL, returnUrl);
                startActivity(intent);
            }
        });
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("密码管理");
    }
}
