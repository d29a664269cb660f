/*
 * Shows a paged list of records that the presenter fetches and hands back as JSON through setView.
 * setView parses it into MeXFModel and appends its rows to mList, which the adapter draws. A
 * pull-to-refresh asks for page 1; because the spinner is still on when the answer arrives,
 * setView clears the old rows first. Scrolling to the last row asks for the next page while fewer
 * rows are held than the reported total. isLoading and the refresh spinner keep these two kinds of
 * request from overlapping, and loadFinished resets both.
 */
package com.ixvomex.tianshipai_member.me.xiaofei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.adapter.MeXFAdapter;
import com.ixvomex.tianshipai_member.me.xiaofei.model.MeXFModel;
import com.ixvomex.tianshipai_member.me.xiaofei.presenter.MeXFPresenter;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class MeXFActivity extends BaseActivity {

    private MeXFPresenter mPresenter;
    private RecyclerView mRecycView;
    private LinearLayoutManager layoutManager;
    /**
     * True from the moment a next-page request is sent until setView or loadFinished runs; while
     * set, it blocks further paging and pull-to-refresh.
     */
    private boolean isLoading = false;
    /**
     * Changed only in place through clear and addAll and never reassigned; it is the list handed
     * to the adapter.
     */
    private List<MeXFModel.ListBean> mList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private int pageNumber = 1;
    private MeXFAdapter meXFAdapter;
    /**
     * Null until the first setView; the scroll listener reads it only once mList has rows, and
     * only setView adds rows.
     */
    private MeXFModel meXFModel;
    /**
     * Total row count from the last response; it is still 0 when the adapter is first built.
     */
    private int count;
    private TextView tvNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        mPresenter = new MeXFPresenter(this);
        init();
    }


    private void init() {
        initToolBar();
        initView();
    }

    private void initView() {
        tvNoData = findViewById(R.id.tv_nodata);
        swipeRefresh = findViewById(R.id.swipe_refresh_type);
        mRecycView = findViewById(R.id.recyv_type);
        layoutManager = new LinearLayoutManager(this);
        mRecycView.setLayoutManager(layoutManager);
        meXFAdapter = new MeXFAdapter(mContext,mList,count);
        mRecycView.setAdapter(meXFAdapter);
        // First page load; setView will fill the list and pass the real total to the adapter.
        mPresenter.getData();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page is loading is let go, so that page's rows are not taken
                // for the refresh.
                if (isLoading) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                pageNumber = 1;
                mPresenter.getLoadMoreData(pageNumber);
                // With no network the pull indicator is turned off at once; otherwise it stays on
                // until setView or loadFinished turns it off.
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        mRecycView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops or a fling settles, not on every
                // scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (NetUtil.checkNetWork(mContext)) {
                        if (mList.size() != 0) {
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            if (lastVisibleItemPosition == meXFAdapter.getItemCount() - 1) {
                                if (!isLoading) {
                                    if (!swipeRefresh.isRefreshing()) {
                                        // Asks for more only while fewer rows are held than the
                                        // total, e.g. 10 of 25 rows with pageNo 1 sends page 2,
                                        // while at 25 of 25 nothing is sent.
                                        if (mList.size() < meXFModel.getCount()) {
                                            // Set before the request, so a second stop at the
                                            // bottom cannot send the same page twice.
                                            isLoading = true;
                                            pageNumber = meXFModel.getPageNo() + 1;
                                            mPresenter.getLoadMoreData(pageNumber);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("我的消费");
    }

    public void setView(String data) {
        meXFModel = new Gson().fromJson(data, MeXFModel.class);
        count = meXFModel.getCount();
        // A spinner still on means this response answers a refresh, so the old rows are dropped
        // before the new page is added instead of being doubled.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            mList.clear();
        }
        if (isLoading) {
            isLoading = false;
        }

        // A next-page answer lands here, appended after the rows already shown.
        mList.addAll(meXFModel.getList());

        // The empty-state text shows only when no rows at all are held after this merge.
        if (mList.size()>0){
            tvNoData.setVisibility(View.INVISIBLE);
        }else{
            tvNoData.setVisibility(View.VISIBLE);
        }
        if (meXFAdapter != null) {
            // The adapter gets the new total before it redraws.
            meXFAdapter.setmCount(count);
            meXFAdapter.notifyDataSetChanged();
        } else {
            meXFAdapter = new MeXFAdapter(mContext, mList,count);
            mRecycView.setAdapter(meXFAdapter);
        }

    }

    /**
     * A page or refresh request has ended, also when it failed: paging and pulling work again.
     */
    public void loadFinished() {
        isLoading = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request and result code pair, the list is emptied and reloaded through the same
        // call as the first load.
        if (requestCode == 400 && resultCode == 401) {
            mList.clear();
            meXFAdapter.notifyDataSetChanged();
            mPresenter.getData();
        }
    }
}
