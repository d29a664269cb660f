/*
 * Fetches the fund-detail list from the ZIJINMINGXI endpoint for a MoneyDetailActivity and hands
 * the parsed MoneyDetailModel back to that view. getData requests the first page
 * (HttpUrlContants.PAGENO) and clears the view's list before showing the result, so it serves as
 * the initial load or a refresh. getLoadMoreData requests a page chosen by the caller and passes
 * the result to setView without clearing, then calls loadFinished when the request finishes. Both
 * send an empty investorId and an optional tradName filter, and both overwrite mModel with the
 * latest response.
 */
package com.ixvomex.tianshipai_member.me.moneydetail.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.moneydetail.activity.MoneyDetailActivity;
import com.ixvomex.tianshipai_member.me.moneydetail.model.MoneyDetailModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MoneyDetailPresenter extends BasePresenter<MoneyDetailActivity> {

    /**
     * Holds the most recently parsed response, and each successful request replaces it.
     */
    private MoneyDetailModel mModel;

    public MoneyDetailPresenter(MoneyDetailActivity mainView) {
        super(mainView);
    }

    public void getData(String tradName) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.ZIJINMINGXI);
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.BIG_PAGESIZE);
        requestParams.addBodyParameter("investorId", "");
        // A null or empty tradName leaves the filter out, so the server receives no tradName
        // parameter.
        if (null != tradName && !"".equals(tradName)) {
            requestParams.addBodyParameter("tradName", tradName);
        }
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                mModel = gson.fromJson(data, MoneyDetailModel.class);
                // Clearing the list before setView makes this response replace what the view
                // already shows instead of adding to it.
                mMainView.clearList();
                mMainView.setView(mModel);
            }
        });
    }

    public void getLoadMoreData(int pageNumber, String tradName) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.ZIJINMINGXI);
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.BIG_PAGESIZE);
        requestParams.addBodyParameter("investorId", "");
        // Unlike getData, only null is skipped here, so an empty string is still sent as tradName.
        if (null != tradName) {
            requestParams.addBodyParameter("tradName", tradName);
        }
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                mModel = gson.fromJson(data, MoneyDetailModel.class);
                mMainView.setView(mModel);
            }

            @Override
            public void onFinished() {
                mMainView.loadFinished();
            }
        });
    }
}
