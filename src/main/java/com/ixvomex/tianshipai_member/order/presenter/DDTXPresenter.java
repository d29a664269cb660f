/*
 * Sends the two server calls behind the subscription screen. request posts the optional money plus
 * project and stage ids to RENGOU_SUBMIT, parses the returned data into a DDTXModel and hands it
 * to the activity. submit checks that an amount was entered, then posts it with the ids, the
 * phone's IPv4 address and a return URL to RENGOUPAY, and opens SinaRenGouActivity with the "html"
 * field of the reply. Both show a loading dialog before posting and dismiss it in the success
 * callback.
 */
package com.ixvomex.tianshipai_member.order.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.order.activity.DDTXActivity;
import com.ixvomex.tianshipai_member.order.activity.SinaRenGouActivity;
import com.ixvomex.tianshipai_member.order.model.DDTXModel;
import com.ixvomex.tianshipai_member.utils.PhoneConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DDTXPresenter extends BasePresenter<DDTXActivity> {
    /**
     * Holds the model from the latest successful request and is replaced on each one.
     */
    private DDTXModel mModel;

    public DDTXPresenter(DDTXActivity mainView) {
        super(mainView);
    }


    public void request(String money,String projId,String projStageId) {
        mMainView.showLoading("请稍后...");
        RequestParams paramsDDTX = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.RENGOU_SUBMIT);
        if (money != null) {//空值不传（xUtils遇到空值时请求失败）
            paramsDDTX.addParameter("money", money);
        }
        paramsDDTX.addParameter("projId", projId);
        paramsDDTX.addParameter("projStageId", projStageId);

        x.http().post(paramsDDTX, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                mMainView.dismissLoading();
                // The data string given to onSuccessed is mapped straight onto DDTXModel, with a
                // new Gson instance on each call.
                Gson gson = new Gson();
                mModel = gson.fromJson(data, DDTXModel.class);
                mMainView.setDatatoView(mModel);
            }
        });
    }



    public void submit(String money,String projId,String projStageId) {
        // isEmpty is true for both null and "", so in either case no request is sent and the user
        // sees this alert instead.
        if (TextUtils.isEmpty(money)) {
           mMainView.showAlertDialog("认购金额不能为空");
        } else {
            mMainView.showLoading("请稍后...");
            RequestParams paramsPay = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.RENGOUPAY);
            // The ip and returnUrl values are added as body parameters, while money and the ids
            // use addParameter as in request.
            paramsPay.addBodyParameter("ip", PhoneConfigUtils.getPhoneIpv4());
            paramsPay.addParameter("money", money);
            paramsPay.addParameter("projId", projId);
            paramsPay.addParameter("projStageId", projStageId);
            paramsPay.addBodyParameter("returnUrl", HttpUrlContants.SINAPAGERETURNURL);

            x.http().post(paramsPay, new CommonCallBack(mMainView) {
                @Override
                public void onSuccessed(String result, String data) {
                    mMainView.dismissLoading();
                    try {
                        // If data is not a JSON object, the exception is only printed and no page
                        // opens, although the loading dialog is already gone. optString yields ""
                        // when "html" is missing, so the payment page still starts with empty
                        // content.
                        JSONObject object = new JSONObject(data);
                        Intent i = new Intent(mMainView, SinaRenGouActivity.class);
                        i.putExtra(SinaRenGouActivity.HTML, object.optString("html"));
                        mMainView.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultCodeNoZero(JSONObject resultObj) {
                    String retMsg = resultObj.optString("retMsg");
                    mMainView.showAlertDialog(retMsg);
                }
            });
        }
    }

}
