/*
 * Fetches the records for one recordId with a POST and hands the parsed result to the activity
 * view. getData builds the request, and the xUtils HTTP client sends it. The CommonCallBack
 * subclass then parses the data string with Gson into an XFJLModel, keeps it in mModel and passes
 * it to setDataToView.
 */
package com.ixvomex.tianshipai_member.me.xiaofeijilu.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.activity.XFJLActivity;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.model.XFJLModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XFJLPresenter extends BasePresenter<XFJLActivity> {
    /**
     * Holds the model parsed in the most recent onSuccessed call; each successful response
     * replaces it.
     */
    private XFJLModel mModel;

    public XFJLPresenter(XFJLActivity view) {
        super(view);
    }

    public void getData(String recordId) {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.PRODUCT_RECORD_XIAOFEIJILU);
        requestParams.addBodyParameter("pageNo", "1");
        // Page number 1 and page size -1 are sent as fixed strings, and recordId is passed through
        // unchanged.
        requestParams.addBodyParameter("pageSize", "-1");
        requestParams.addBodyParameter("recordId", recordId);
        x.http().post(requestParams, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                // Gson returns null for a null data string, so setDataToView can receive null.
                mModel = gson.fromJson(data, XFJLModel.class);
                mMainView.setDataToView(mModel);
            }
        });
    }
}
