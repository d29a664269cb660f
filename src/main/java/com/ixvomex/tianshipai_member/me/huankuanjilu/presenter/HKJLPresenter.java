/*
 * Fetches the repayment records for one record id with a single POST request and hands the parsed
 * model to the activity given to the constructor. The result arrives asynchronously through the
 * xUtils callback and not as a return value.
 */
package com.ixvomex.tianshipai_member.me.huankuanjilu.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.huankuanjilu.activity.HKJLActivity;
import com.ixvomex.tianshipai_member.me.huankuanjilu.model.HKJLModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 还款记录Presenter
 */

public class HKJLPresenter extends BasePresenter<HKJLActivity>{


    private HKJLModel mModel;

    public HKJLPresenter(HKJLActivity hkjlActivity) {
        super(hkjlActivity);
    }

    /**
     * Posts fixed paging values, page 1 and page size -1, together with the record id, then
     * returns at once; on success the model reaches setDataToView.
     */
    public void getData(String recordId) {
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PRODUCT_RECORD_BUCHANGJILU);
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "-1");
        params.addBodyParameter("recordId", recordId);
        x.http().post(params, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                // Gson parses the data part of the response into HKJLModel, and the result is kept
                // in mModel, replacing any earlier one.
                mModel = gson.fromJson(data, HKJLModel.class);
                mMainView.setDataToView(mModel);
            }
        });
    }
}
