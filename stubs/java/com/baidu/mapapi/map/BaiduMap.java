package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (see MapView): it keeps the markers, and the
 * MapView shows them as text.
 */
public class BaiduMap {
    private final MapView mView;
    final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap(MapView view) {
        mView = view;
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        mView.refresh();
    }
}
