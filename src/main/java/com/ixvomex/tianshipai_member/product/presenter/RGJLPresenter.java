/*
 * Loads the investment records of a project stage page by page. Each raw JSON response goes to
 * RGJLActivity.setView without being parsed here. list requests the page given by PAGENO with
 * PAGESIZE and shows a loading indicator. loadMoreData requests the caller's page number with the
 * same page size and shows no indicator.
 */
package com.ixvomex.tianshipai_member.product.presenter;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.product.activity.RGJLActivity;
import com.ixvomex.tianshipai_member.product.model.RGJLModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RGJLPresenter extends BasePresenter<RGJLActivity> {

    private RGJLModel mModel;

    public RGJLPresenter(RGJLActivity baseView) {
        super(baseView);
    }

    /**
     * 数据列表
     *
     * @param proId       id
     * @param proStateId
     */
    public void list(String proId, String proStateId) {
        mMainView.showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.TOUZILIEBIAO);
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addParameter("projId", proId);
        requestParams.addParameter("projStageId", proStateId);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) {
                mMainView.dismissLoading();
                // The data string goes to the view unparsed, and setView decides how that page
                // joins what is already shown.
                mMainView.setView(data);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreData(String proId, String proStateId, int pageNumber) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.TOUZILIEBIAO);
        // pageNumber is sent exactly as given, so the caller must track which page comes next.
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addParameter("projId", proId);
        requestParams.addParameter("projStageId", proStateId);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) {
                // Unlike list, there is no loading indicator to dismiss here; the response goes
                // straight to setView.
                mMainView.setView(data);
            }
        });
    }
}
