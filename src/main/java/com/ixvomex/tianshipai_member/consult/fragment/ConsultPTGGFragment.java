/*
 * Shows the PTGONGGAO list of consult items with pull-to-refresh, a no-data text and, until the
 * first pull, the hosting activity's loading dialog. createSuccessView wires the recycler, its
 * adapter over mList and the refresh listener. loadData sends a GET; on success it dismisses the
 * dialog if it was shown and passes the data string to setView, which parses it and refills mList.
 * The isShowLoading flag links the two paths: it starts true and the first pull clears it for
 * good.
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

public class ConsultPTGGFragment extends ContentBaseFragment {
    private List<ConsultItemModel> mList = new ArrayList<>();
    private ConsultPTGGFragmentAdapter consultPTGGFragmentAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyvAll;
    private TextView tvNodata;
    /**
     * Starts true so the first load shows the loading dialog; it is set false on the first pull
     * and never set back, so every later load relies on the refresh spinner alone.
     */
    private boolean isShowLoading = true;


    @Override
    protected View createSuccessView() {
        View mView = View.inflate(getActivity(), R.layout.activity_onlyrecyclerview, null);
        tvNodata = mView.findViewById(R.id.tv_nodata);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        recyvAll = mView.findViewById(R.id.recy_view_only);
        recyvAll.setLayoutManager(new LinearLayoutManager(getContext()));
        consultPTGGFragmentAdapter = new ConsultPTGGFragmentAdapter(mContext, mList,"平台公告");
        recyvAll.setAdapter(consultPTGGFragmentAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before loadData so this load and all later ones skip the loading dialog,
                // since the spinner already shows progress.
                isShowLoading = false;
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
        if (isShowLoading) {
            // The same flag is checked again on success, so the dialog is dismissed only when this
            // load showed it.
            mActivity.showLoading("请稍后...");
        }
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("GET", HttpUrlContants.PTGONGGAO);
        x.http().get(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                if (isShowLoading) {
                    mActivity.dismissLoading();
                }
                setView(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Stops a pull's spinner after a failure; the base onError runs first.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setView(String data) {
        TypeToken<List<ConsultItemModel>> token = new TypeToken<List<ConsultItemModel>>() {
        };
        // An empty JSON array leaves mList empty, which turns on the no-data text below.
        List<ConsultItemModel> list = new Gson().fromJson(data, token.getType());
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing first makes each load replace the list; without it a refresh would append
        // duplicates.
        mList.clear();
        mList.addAll(list);
        if (mList.size() > 0) {
            tvNodata.setVisibility(View.INVISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
        // mList is refilled in place, so notifying the existing adapter is enough; a new adapter
        // is made only when none exists yet.
        if (consultPTGGFragmentAdapter != null) {
            consultPTGGFragmentAdapter.notifyDataSetChanged();
        } else {
            consultPTGGFragmentAdapter = new ConsultPTGGFragmentAdapter(mContext, mList,"平台公告");
            recyvAll.setAdapter(consultPTGGFragmentAdapter);
        }

    }
}
