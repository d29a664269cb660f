/*
 * Fetches a project's merchant addresses and measures each one's distance from the user's location
 * with Baidu's DistanceUtil. It then sorts them nearest first and passes the model to
 * SHDZActivity.setTargetLocation. The user's position must be set with setmMyLl before a response
 * arrives, because setModel reads it for every entry.
 */
package com.ixvomex.tianshipai_member.product.presenter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.base.presenter.BasePresenter;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.product.activity.SHDZActivity;
import com.ixvomex.tianshipai_member.product.model.SHDZModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SHDZPresenter extends BasePresenter<SHDZActivity> {
    private SHDZModel mShdzModel;
    private LatLng mMyLl;
    private double minDistance;
    private LatLng closeLl;

    public void setmMyLl(LatLng mMyLl) {
        this.mMyLl = mMyLl;
    }

    public SHDZPresenter(SHDZActivity baseView) {
        super(baseView);
    }

    /**
     * 获取数据
     *
     * @param projId 项目id
     */
    public void getData(String projId) {
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST",
                HttpUrlContants.PRODUCT_DETAIL_DIZHI);
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "-1");
        params.addBodyParameter("projId", projId);
        x.http().post(params, new CommonCallBack(mMainView) {
            @Override
            public void onSuccessed(String msg, String data) {
                Gson gson = new Gson();
                mShdzModel = gson.fromJson(data, SHDZModel.class);
                setModel();
            }
        });
    }

    /**
     * 计算各商户与当前位置的距离并按距离升序排序
     */
    private void setModel() {
        List<SHDZModel.ListBean> modelBean = new ArrayList<>();
        modelBean = mShdzModel.getList();
        for (int i = 0; i < modelBean.size(); i++) {
            // Latitude and longitude arrive as strings. A null or non-numeric value throws here
            // and stops the whole pass before anything is sorted or shown.
            double lat = Double.valueOf(modelBean.get(i).getLatitude());
            double lng = Double.valueOf(modelBean.get(i).getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            double distance = DistanceUtil.getDistance(mMyLl, latLng);
            // The distance is stored on each entry so the comparator below can sort on it.
            modelBean.get(i).setDistance(distance);
        }
        // Sorts in place the list object that getList returned; no copy is made here.
        Collections.sort(modelBean, new Comparator<SHDZModel.ListBean>() {
            @Override
            public int compare(SHDZModel.ListBean lhs, SHDZModel.ListBean rhs) {
                // The order is ascending. Comparing an entry at 120 with one at 80 returns 1, so
                // the entry at 80 sorts first; equal distances return 0.
                return lhs.getDistance() > rhs.getDistance() ? 1 : lhs.getDistance() == rhs
                        .getDistance() ? 0 : -1;
            }
        });
        // The model is passed on only after every entry has a distance and the sort has finished.
        mMainView.setTargetLocation(mShdzModel);
    }
}
