/*
 * Fetches one record's detail from the PRODUCT_RECORD_DETAIL endpoint and hands the parsed model
 * to the detail screen. getData posts recordId, parses the callback's data string into
 * ProductRecordDetailModel and calls setDataToView. It can call the screen directly because the
 * presenter is typed to ProductRecordDetailActivity.
 */
package com.ixvomex.tianshipai_member.me.productrecord.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.productrecord.activity.ProductRecordDetailActivity;
import com.ixvomex.tianshipai_member.me.productrecord.model.ProductRecordDetailModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductRecordDetailPresenter extends BasePresenter<ProductRecordDetailActivity> {

    private ProductRecordDetailModel mModel;

    public ProductRecordDetailPresenter(ProductRecordDetailActivity productRecordDetailActivity) {
        super(productRecordDetailActivity);
    }

    public void getData(String recordId) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PRODUCT_RECORD_DETAIL);
        requestParams.addBodyParameter("recordId", recordId);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                // Replaced on each successful response. If two getData calls overlap, the response
                // that arrives last is what mModel and the view end up with.
                mModel = gson.fromJson(data, ProductRecordDetailModel.class);

                mMainView.setDataToView(mModel);
            }
        });
    }
}
