/*
 * Loads an investor's product record list of a given type from the PRODUCT_RECORD endpoint: the
 * first page through getData and further pages through getLoaderMoreData. Because it is typed to
 * BaseActivity, it returns results through OnGetDataListener rather than calling the screen. Both
 * methods parse the data string into ProductRecordModel and call setData. The listener must be set
 * before a response arrives, or the result is dropped.
 */
package com.ixvomex.tianshipai_member.me.productrecord.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.productrecord.model.ProductRecordModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductRecordPresenter extends BasePresenter<BaseActivity> {

    private OnGetDataListener mOnGetDataListener;
    private ProductRecordModel mModel;

    public ProductRecordPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getData(String investorId, String type) {
        // Only this first-page load shows the loading indicator, and it is dismissed in
        // onSuccessed; getLoaderMoreData shows none.
        mMainView.showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PRODUCT_RECORD);
        // The first page always uses the fixed PAGENO constant, not a number from the caller.
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addBodyParameter("investorId", investorId);
        requestParams.addBodyParameter("type", type);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                mMainView.dismissLoading();
                Gson gson = new Gson();
                mModel = gson.fromJson(data, ProductRecordModel.class);
                if (mOnGetDataListener != null) {
                    mOnGetDataListener.setData(mModel);
                }
            }
        });
    }

    /**
     * pageNumber is sent unchanged. This class keeps no page counter, so the caller must advance
     * it, for example sending 2 and then 3 after each page arrives.
     */
    public void getLoaderMoreData(String investorId, String type, int pageNumber) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PRODUCT_RECORD);
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addBodyParameter("investorId", investorId);
        requestParams.addBodyParameter("type", type);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) {
                Gson gson = new Gson();
                // Both methods overwrite mModel and call the same setData. The listener can tell a
                // next-page result from a first-page one only by its own state or by the model's
                // pageNo.
                mModel = gson.fromJson(data, ProductRecordModel.class);
                if (mOnGetDataListener != null) {
                    mOnGetDataListener.setData(mModel);
                }
            }

            @Override
            public void onFinished() {
                if (mOnGetDataListener != null) {
                    mOnGetDataListener.loadFinished();
                }
            }
        });

    }

    public void setmOnGetDataListener(OnGetDataListener mOnGetDataListener) {
        this.mOnGetDataListener = mOnGetDataListener;
    }

    /**
     * Only getLoaderMoreData triggers loadFinished; getData calls setData alone.
     */
    public interface OnGetDataListener {
        void setData(ProductRecordModel productRecordModel);

        /** A page or refresh request has ended, also when it failed. */
        void loadFinished();
    }
}
