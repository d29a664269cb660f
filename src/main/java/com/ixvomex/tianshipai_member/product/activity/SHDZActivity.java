/*
 * Lists a project's merchants after a one-shot location fix. onCreate reads projId and name from
 * the intent, asks for CALL_PHONE if it is missing, then starts the location client. The first fix
 * stops the client, stores mMyLl, hands it to SHDZPresenter and requests data for mProjId.
 * setTargetLocation then shows the model it is given, with an adapter that gets the same mMyLl and
 * the name.
 */
package com.ixvomex.tianshipai_member.product.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.product.adapter.SHDZAdapter;
import com.ixvomex.tianshipai_member.product.model.SHDZModel;
import com.ixvomex.tianshipai_member.product.presenter.SHDZPresenter;
import com.ixvomex.tianshipai_member.run_time_permission.PermissionHelper;

/**
 * 商户地址：先定位，再按与当前位置的距离由近到远列出项目的商户
 */
public class SHDZActivity extends BaseActivity {
    /**
     * Request code sent with the CALL_PHONE request; the grant result comes back to the activity
     * under this code.
     */
    private static final int CALL_PHONE_CODE = 30;
    private RecyclerView mRecyclerView;
    private View mTvNoData;
    private SHDZPresenter mPresenter;
    private LocationClient mLocClient;
    private LatLng mMyLl;
    private String mProjId;
    private String mName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        mProjId = getIntent().getStringExtra("projId");
        mName = getIntent().getStringExtra("name");
        loadToolBarView();
        mToolBarTitle.setText("商户地址");
        mTvNoData = findViewById(R.id.tv_nodata);
        mRecyclerView = findViewById(R.id.recy_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before initLocation, because the location callback calls into mPresenter.
        mPresenter = new SHDZPresenter(this);
        // 列表里可以直接拨打商户电话
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // The request is only made when the permission is not yet granted; the location flow
        // starts either way without waiting for the answer.
        if (!permissionHelper.checkPermission(Manifest.permission.CALL_PHONE)) {
            permissionHelper.permissionsCheck(Manifest.permission.CALL_PHONE, CALL_PHONE_CODE);
        }
        initLocation();
    }

    // 定位一次，拿到当前位置后再请求商户
    private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped first so that only this fix triggers a data request.
                mLocClient.stop();
                mMyLl = new LatLng(location.getLatitude(), location.getLongitude());
                // The presenter gets the position before getData, so the position is already set
                // when the data request runs.
                mPresenter.setmMyLl(mMyLl);
                mPresenter.getData(mProjId);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Options are applied before start(), so the first fix uses GPS and bd09ll coordinates.
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 显示按距离排好序的商户
     */
    public void setTargetLocation(SHDZModel model) {
        // A new adapter is built on each call, replacing any earlier one.
        SHDZAdapter adapter = new SHDZAdapter(model, this);
        adapter.setmMyLl(mMyLl);
        adapter.setShopName(mName);
        mRecyclerView.setAdapter(adapter);
        mTvNoData.setVisibility(model.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        mLocClient.stop();
        super.onDestroy();
    }
}
