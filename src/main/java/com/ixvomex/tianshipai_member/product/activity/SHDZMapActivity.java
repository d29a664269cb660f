/*
 * Shows one merchant as a marker on a map. The intent carries the serialized SHDZModel and the
 * list index. The map view is driven through the activity's resume, pause and destroy callbacks.
 */
package com.ixvomex.tianshipai_member.product.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.product.model.SHDZModel;

/**
 * 在地图上显示选中的商户
 */
public class SHDZMapActivity extends BaseActivity {
    private MapView mMapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shdz_map);
        // Defaults to 0, the first merchant, when no position extra is sent.
        int position = getIntent().getIntExtra("position", 0);
        SHDZModel model = (SHDZModel) getIntent().getSerializableExtra("model");
        loadToolBarView();
        mToolBarTitle.setText(getIntent().getStringExtra("shopName"));
        mMapView = findViewById(R.id.map_view);
        SHDZModel.ListBean shop = model.getList().get(position);
        // Latitude and longitude arrive as strings; a non-numeric value makes Double.valueOf throw
        // NumberFormatException.
        LatLng ll = new LatLng(Double.valueOf(shop.getLatitude()), Double.valueOf(shop.getLongitude()));
        mMapView.getMap().addOverlay(new MarkerOptions().position(ll).title(shop.getShopName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
