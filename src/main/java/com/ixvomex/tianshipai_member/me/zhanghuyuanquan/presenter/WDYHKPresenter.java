/*
 * Loads a WDYHKModel for WDYHKActivity. It shows a loading indicator and posts to the
 * WODEYINHANGKA endpoint. On success it parses the response's data part with Gson, keeps the
 * result in mModel, then hides the indicator and hands the model to the activity.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.WDYHKActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.model.WDYHKModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WDYHKPresenter extends BasePresenter<WDYHKActivity> {

    /**
     * Holds the most recently parsed response; each successful getData call replaces it.
     */
    private WDYHKModel mModel;

    public WDYHKPresenter(WDYHKActivity wdyhkActivity) {
        super(wdyhkActivity);
    }

    public void getData() {
        mMainView.showLoading("请稍候");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.WODEYINHANGKA);
        requestParams.addBodyParameter("investorId", "");
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                // Gson returns null for a null data string, and that null model is passed to the
                // view unchanged.
                mModel = gson.fromJson(data, WDYHKModel.class);
                // The indicator is dismissed in this success handler, after parsing and before the
                // view update.
                mMainView.dismissLoading();
                mMainView.setDataToView(mModel);
            }
        });

    }
}
