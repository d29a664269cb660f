package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map view (the map SDK is not served by any registry). It draws
 * no map: it is a plain view that shows, as text, the markers put on it through getMap() (each
 * marker's title and position).
 */
public class MapView extends TextView {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        refresh();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    void refresh() {
        StringBuilder sb = new StringBuilder("地图（示意）");
        for (MarkerOptions marker : mMap.markers) {
            sb.append("\n\n").append(marker.getTitle() == null ? "" : marker.getTitle())
                    .append("\n").append(format(marker.getPosition()));
        }
        setText(sb.toString());
    }

    private static String format(LatLng ll) {
        return ll == null ? "" : String.format(java.util.Locale.US, "北纬 %.4f, 东经 %.4f", ll.latitude, ll.longitude);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
