/*
 * Presenter that sends the registration flow's three POST requests through xUtils and reacts on
 * the activity it was built with. Each request builds its parameters with HttpHelper and posts
 * them with a CommonCallBack bound to that activity. The callback parses the data string as JSON
 * and reads a single boolean. The phone check leads to RegisterSetPwdActivity in registration
 * mode, while register and reset show a toast and close the page on success. A JSON parse error is
 * handed to the callback's onCodeNo200.
 */
package com.ixvomex.tianshipai_member.register.presenter;

import android.content.Intent;
import android.widget.Toast;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.register.RegisterSetPwdActivity;
import com.ixvomex.tianshipai_member.utils.DES;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterPresenter extends BasePresenter<BaseActivity> {
    //使用父类BasePresenter里面的mMainView
    private BaseActivity mBaseActivity = mMainView;


    public RegisterPresenter(BaseActivity registerActivity) {
        super(registerActivity);
    }

    /**查询电话号码是否存在*/
    public void verificationPhoneExits(final String phoneStr){
        // The phone number is the only body field, and the callback runs after this method has
        // returned.
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PHONEEXIST);
        requestParams.addBodyParameter("mobile",phoneStr);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optBoolean yields false when the key is absent, so a reply without exists
                    // counts as a new number and goes on to the password page.
                    boolean exists = jsonObject.optBoolean("exists");
                    if (exists)
                        mBaseActivity.showAlertDialog("该手机号已存在");
                    else {
                        Intent intent = new Intent(mMainView, RegisterSetPwdActivity.class);
                        intent.putExtra(RegisterSetPwdActivity.PHONENUMBER,phoneStr);
                        // False puts the next page in registration mode rather than reset.
                        intent.putExtra(RegisterSetPwdActivity.ISRESETPWD,false);
                        mMainView.startActivity(intent);
                        // Finishing the calling activity keeps the phone and code page out of the
                        // back stack.
                        mMainView.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onCodeNo200(e.toString());
                }
            }
        });
    }

    /**注册的网络请求*/
    public void registerToNet(String phoneNumber, String pwdStr1) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.REGISTER);
        requestParams.addBodyParameter("mobile",phoneNumber);
        // The password goes through DES.md5 before sending, and the reset request does the same,
        // so both endpoints receive it in the same form.
        requestParams.addBodyParameter("password", DES.md5(pwdStr1));
        x.http().post(requestParams, new CommonCallBack(mMainView) {

            @Override
            public void onSuccessed(String result, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing success key reads as false and shows the failure toast.
                    boolean success = jsonObject.optBoolean("success");
                    if (success){
                        Toast.makeText(mMainView,"注册成功",Toast.LENGTH_SHORT).show();
                        // Only the success path closes the password page, so after a failure the
                        // user can retry with the same inputs.
                        mMainView.finish();
                    }else {
                        Toast.makeText(mMainView,"注册失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onCodeNo200(e.toString());
                }
            }
        });
    }

    /**重置密码的网络请求*/
    public void resetPwdToNet(String phoneNumber, String pwdStr1) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.RESETPWD);
        requestParams.addBodyParameter("mobile",phoneNumber);
        requestParams.addBodyParameter("password", DES.md5(pwdStr1));
        x.http().post(requestParams, new CommonCallBack(mMainView) {

            @Override
            public void onSuccessed(String result, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Handled like registration, differing only in endpoint and messages.
                    boolean success = jsonObject.optBoolean("success");
                    if (success){
                        Toast.makeText(mMainView,"修改成功",Toast.LENGTH_SHORT).show();
                        mMainView.finish();
                    }else {
                        Toast.makeText(mMainView,"修改失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onCodeNo200(e.toString());
                }
            }
        });
    }
}
