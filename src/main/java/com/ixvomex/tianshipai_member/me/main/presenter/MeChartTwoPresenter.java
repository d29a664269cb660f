/*
 * Fetches interest chart data with a POST built by HttpHelper and parses the response's data
 * string into a MeChartTwoModel with Gson. The parsed model is kept in a field and passed to the
 * registered OnLoadListener. The listener must be set before the response arrives, because a
 * result that comes in with no listener is stored but never delivered.
 */
package com.ixvomex.tianshipai_member.me.main.presenter;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.main.model.MeChartTwoModel;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeChartTwoPresenter extends BasePresenter<MainActivity> {
    private MeChartTwoModel mModel;
    public MeChartTwoPresenter(MainActivity mainActivity) {
        super(mainActivity);
    }

    public void getData(){
        RequestParams params = HttpHelper.settingRequesParamsHeader(
                "POST",
                HttpUrlContants.BUCHANGJINLIEBIAO
        );
        // The request carries one body parameter whose value is an empty string.
        params.addBodyParameter("suibian", "");
        x.http().post(params, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                // Each successful response replaces the previously held model.
                mModel = gson.fromJson(data, MeChartTwoModel.class);
                // If no listener is registered, the result is dropped here without any notice.
                if(onLoadListener != null){
                    onLoadListener.success(mModel);
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    private OnLoadListener onLoadListener;
    /**
     * Callback that receives the parsed model once a request succeeds; it gets the same instance
     * that the presenter keeps.
     */
    public interface OnLoadListener{
        void success(MeChartTwoModel model);
    }
}
