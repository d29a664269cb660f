/*
 * Lets the user pick a city. It shows the located city name sent by the caller, fetches the city
 * list with a POST request and lays the cities out in a three-column grid. Gson parses the
 * response into groups, which are flattened into one list and handed to CityAdapter. Tapping a
 * city sends it back to the caller with result code 105 and leaves the screen.
 */
package com.ixvomex.tianshipai_member.citylocation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.citylocation.model.CityName;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 定位的城市切换界面
 */
public class CityDingWeiActivity extends BaseActivity {
    private TextView tvCityName;
    public static final String DWCITYNAME = "dingwei";
    public static final String CITY = "city";
    private String dwCityName;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private List<CityName.City> mdatasource = new ArrayList<>();
    private CityAdapter adapt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingwei);
        init();
    }

    /**
     * Order matters: the intent must be read before initView shows the city name, and the
     * RecyclerView must exist before loadData's response reaches manageCity.
     */
    private void init() {
        initIntent();
        setBarView();
        initView();
        loadData();
    }

    //接受界面
    private void initIntent() {
        // Null when the caller put no such extra.
        dwCityName = getIntent().getStringExtra(CityDingWeiActivity.DWCITYNAME);

    }

    private void loadData() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST",HttpUrlContants.AREACITY);
        x.http().post(requestParams, new CommonCallBack(mContext) {


            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                //Gson 把数据 的基本类型转化为实体类型
                TypeToken<List<CityName>> typeToken = new TypeToken<List<CityName>>(){};
                // The type token carries the element type; with a plain List class Gson would not
                // build CityName objects.
                List<CityName> cityNames = new Gson().fromJson(data, typeToken.getType());
                manageCity(cityNames);
            }
        });
    }

    /**
     * Keeps the server's order: for example, two groups holding 2 and 3 cities become five items,
     * with the first group's cities first.
     */
    private void manageCity(List<CityName> cityNames) {
        for (int i = 0; i < cityNames.size(); i++) {
            CityName cityName = cityNames.get(i);
            List<CityName.City> citys = cityName.getCitys();
            for (int j = 0; j < citys.size(); j++) {
                CityName.City city = citys.get(j);
                mdatasource.add(city);

            }
        }
        adapt  = new CityAdapter(mdatasource);
        recyclerView.setAdapter(adapt);
        adapt.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CityName.City city) {
                Intent intent = new Intent();
                intent.putExtra(CITY,city);
                // The caller finds the chosen city under the CITY extra.
                setResult(105,intent);
                onBackPressed();

            }
        });


    }


    private void initView() {
        tvCityName = findViewById(R.id.tv_dwcityname);
        tvCityName.setText(dwCityName);
        recyclerView = findViewById(R.id.rv_cityname);
        // Three cities per row.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void setBarView() {
        loadToolBarView();
        mToolBarTitle.setText("切换城市");
    }


}
