/*
 * Shows one list of consult items fetched from the HYZX address, with pull-to-refresh and a
 * no-data text. createSuccessView builds the recycler, its adapter over mList and the refresh
 * listener. loadData sends a GET, and on success it hands the response's data string to setView,
 * which parses it, refills mList and redraws the list. mList is the one list object the adapter
 * was built with, so each load changes its contents in place.
 */
package com.ixvomex.tianshipai_member.consult.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.consult.adapter.ConsultPTGGFragmentAdapter;
import com.ixvomex.tianshipai_member.consult.model.ConsultItemModel;
import com.ixvomex.tianshipai_member.home.fragment.ContentBaseFragment;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConsultHYZXFragment extends ContentBaseFragment {
    private List<ConsultItemModel> mList = new ArrayList<>();
    private ConsultPTGGFragmentAdapter consultPTGGFragmentAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyvAll;
    private TextView tvNodata;

    @Override
    protected View createSuccessView() {
        // The layout supplies the three views looked up below: the no-data text, the refresh
        // container and the recycler.
        View mView = View.inflate(getActivity(), R.layout.activity_onlyrecyclerview, null);
        tvNodata = mView.findViewById(R.id.tv_nodata);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        recyvAll = mView.findViewById(R.id.recy_view_only);
        recyvAll.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over mList itself, so later refills of that list show once
        // notifyDataSetChanged is called.
        consultPTGGFragmentAdapter = new ConsultPTGGFragmentAdapter(mContext, mList, "行业资讯");
        recyvAll.setAdapter(consultPTGGFragmentAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // setView stops the spinner on success and onError when the request fails.
                // Without a network the spinner is stopped here at once.
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return mView;
    }

    @Override
    public void loadData() {
        // The request carries the headers HttpHelper sets for a GET to the HYZX address, and its
        // outcome is delivered to the CommonCallBack below.
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("GET", HttpUrlContants.HYZX);
        x.http().get(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                setView(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base handling runs first, then the spinner is stopped so a failed pull does
                // not keep spinning.
                super.onError(ex, isOnCallback);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setView(String data) {
        TypeToken<List<ConsultItemModel>> token = new TypeToken<List<ConsultItemModel>>() {
        };
        // The data string is read as a JSON array of ConsultItemModel; an empty array leaves mList
        // empty and turns on the no-data text.
        List<ConsultItemModel> list = new Gson().fromJson(data, token.getType());
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing before adding replaces the old items rather than appending, so a refresh that
        // returns the same three items still shows three.
        mList.clear();
        mList.addAll(list);
        if (mList.size() > 0) {
            // INVISIBLE hides the text while keeping its place in the layout.
            tvNodata.setVisibility(View.INVISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
        if (consultPTGGFragmentAdapter != null) {
            consultPTGGFragmentAdapter.notifyDataSetChanged();
        } else {
            consultPTGGFragmentAdapter = new ConsultPTGGFragmentAdapter(mContext, mList, "行业资讯");
            recyvAll.setAdapter(consultPTGGFragmentAdapter);
        }

    }


}
