/*
 * Fetches the consumption list for MeXFActivity with POST requests to the WODEXIAOFEI endpoint and
 * hands the raw data string back to the activity's setView. getData loads the first page behind a
 * "please wait" dialog. getLoadMoreData requests a caller-chosen page and then signals
 * loadFinished so the activity can end its load-more state.
 */
package com.ixvomex.tianshipai_member.me.xiaofei.presenter;

import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.activity.MeXFActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.model.MeXFModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeXFPresenter extends BasePresenter<MeXFActivity> {
    /**
     * Field initializers run after the super constructor returns, so this copies whatever view
     * BasePresenter stored in mMainView.
     */
    private BaseActivity mBaseActivity = mMainView;
    private MeXFModel mModel;

    public MeXFPresenter(MeXFActivity meXFActivity) {
        super(meXFActivity);
    }

    public void getData() {
        // The dialog is dismissed only inside onSuccessed below.
        mBaseActivity.showLoading("请稍后...");
        RequestParams request = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.WODEXIAOFEI);
        request.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        // The first load always uses the shared starting page constant; later pages go through
        // getLoadMoreData.
        request.addParameter("pageNo", HttpUrlContants.PAGENO);
        x.http().post(request, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                mBaseActivity.dismissLoading();
                mMainView.setView(data);
            }
        });
    }

    public void getLoadMoreData(int pageNumber) {
        RequestParams request = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.WODEXIAOFEI);
        request.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        request.addParameter("pageNo", pageNumber);
        x.http().post(request, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                // No dialog is shown for paging, so only the data is passed on.
                mMainView.setView(data);
            }

            @Override
            public void onFinished() {
                // Called from the finish hook rather than onSuccessed, so the activity's load-more
                // state is ended from here.
                mMainView.loadFinished();
            }
        });
    }
}
