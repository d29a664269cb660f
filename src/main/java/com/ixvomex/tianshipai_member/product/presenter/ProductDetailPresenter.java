/*
 * Fetches one project's detail and shows it in a RecyclerView supplied by the caller. Both methods
 * post the same endpoint with the same project and stage ids and parse the response into
 * ProductDetailModel. Each then installs a new linear layout manager and adapter. request uses
 * ProductDetailAdapter and shows a loading indicator, while requestZRDetailData uses
 * ProductZRDetailAdapter and shows none. mModel holds whichever response was parsed last.
 */
package com.ixvomex.tianshipai_member.product.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.product.adapter.ProductDetailAdapter;
import com.ixvomex.tianshipai_member.product.adapter.ProductZRDetailAdapter;
import com.ixvomex.tianshipai_member.product.model.ProductDetailModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductDetailPresenter extends BasePresenter<BaseActivity> {

    private ProductDetailModel mModel;

    public ProductDetailPresenter(BaseActivity baseView) {
        super(baseView);
    }

    /**
     * 请求数据
     *
     * @param rv
     * @param projId     项目id
     * @param projStatId 项目阶段id
     */
    public void request(final RecyclerView rv, String projId, String projStatId) {
        // The indicator is shown before the request is built. In this class it is dismissed only
        // inside onSuccessed.
        mMainView.showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PRODUCT_DETAIL);
        requestParams.addParameter("projId", projId);
        requestParams.addParameter("projStageId", projStatId);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) {
                mMainView.dismissLoading();
                Gson gson = new Gson();
                // Gson leaves absent keys null, so the adapter may receive a model whose fields or
                // lists are null.
                mModel = gson.fromJson(data, ProductDetailModel.class);
                // Each response installs a fresh layout manager and adapter, replacing whatever rv
                // showed before.
                rv.setLayoutManager(new LinearLayoutManager(mMainView));
                ProductDetailAdapter productDetailAdapter = new ProductDetailAdapter(mMainView, mModel);
                rv.setAdapter(productDetailAdapter);
            }
        });
    }

    /**
     * 转让项目请求数据
     *
     * @param rv
     * @param projId     项目id
     * @param projStatId 项目阶段id
     */
    public void requestZRDetailData(final RecyclerView rv, String projId, String projStatId) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PRODUCT_DETAIL);
        requestParams.addParameter("projId", projId);
        requestParams.addParameter("projStageId", projStatId);
        // rv is captured by the callback and is written to whenever the response arrives. Nothing
        // here checks whether that list is still on screen.
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) {
                Gson gson = new Gson();
                mModel = gson.fromJson(data, ProductDetailModel.class);
                // As in request, the layout manager and adapter are replaced on every response
                // rather than reused.
                rv.setLayoutManager(new LinearLayoutManager(mMainView));
                ProductZRDetailAdapter productDetailAdapter = new ProductZRDetailAdapter(mMainView,
                        mModel);
                rv.setAdapter(productDetailAdapter);
            }
        });
    }
}
