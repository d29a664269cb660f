/*
 * Turns each xUtils string response into callbacks for one screen. The JSON is parsed; a "result"
 * object whose "retCode" is "0" hands that object and the raw "data" string to the subclass's
 * onSuccessed, and any other retCode goes to onFailure. Network errors, cancellation and parse
 * failures each dismiss the owning activity's loading indicator and then show a toast or dialog.
 */
package com.ixvomex.tianshipai_member.constants;

import android.content.Context;

import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class CommonCallBack implements Callback.CommonCallback<String> {

    private Context mContext;
    private BaseActivity mActivity;

    /**
     * The context must be a BaseActivity, because the cast throws otherwise; both fields then
     * refer to the same object.
     */
    public CommonCallBack(Context context) {
        this.mContext = context;
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultObj = jsonObject.getJSONObject("result");
            if (resultObj.getString("retCode").equals("0")) {
                onSuccessed(resultObj.toString(), jsonObject.getString("data"));
            } else {
                onFailure(resultObj);
            }
            // This is checked after the retCode dispatch, so one response can reach onSuccessed or
            // onFailure and also onCodeNo200.
            if (!"200".equals(jsonObject.getString("code"))) {
                onCodeNo200();
            }
        } catch (JSONException e) {
            // Parse errors end up here, and so does any JSONException thrown by onSuccessed or
            // onFailure.
            e.printStackTrace();
            onCodeNo200(e.toString());
        }
    }

    public abstract void onSuccessed(String resultObj, String dataObj) throws JSONException;

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        mActivity.dismissLoading();
        ToastUtils.showToast(mContext, "网络不给力,请检查网络");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        mActivity.dismissLoading();
        mActivity.showAlertDialog(cex.toString());
    }

    @Override
    public void onFinished() {
    }

    public void onCodeNo200(String result) {
        mActivity.dismissLoading();
        ToastUtils.showToast(mContext, "网络不给力,请检查网络");
    }

    public void onCodeNo200() {
        mActivity.dismissLoading();
        ToastUtils.showToast(mContext, "网络不给力,请检查网络");
    }

    public void onActivationLogin() {

    }

    public void onFailure(JSONObject result) throws JSONException {
        mActivity.dismissLoading();
        onResultCodeNoZero(result);
    }

    public void onResultCodeNoZero(JSONObject object) {

    }

    public void onResultCodeNo0(String result) {
        mActivity.showAlertDialog("retCode返回的不是0。" + result);
    }

}
