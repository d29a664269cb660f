/*
 * Shows a paged list of projects for one category, which the launching Intent passes as a
 * HomeTypeModel under TYPE. The first page is fetched behind a progress dialog; a pull refresh
 * asks for page 1 again, and scrolling to the last row asks for the page after the last one
 * received. Both requests send the same page number, page size and category code. Every successful
 * response goes through setView, which parses it into homeProject and merges its rows into mList.
 * mList is the same list the adapter displays.
 */
package com.ixvomex.tianshipai_member.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.home.adapter.HomeCategoryAdapter;
import com.ixvomex.tianshipai_member.home.model.HomeProjectModel;
import com.ixvomex.tianshipai_member.home.model.HomeTypeModel;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeCategoryActivity extends BaseActivity {
    /**
     * Intent extra key for the HomeTypeModel. HomeAllFragmentAdapter uses the same key when it
     * opens this screen.
     */
    public static final String TYPE = "hometype";
    private RecyclerView recyclerView;
    private HomeTypeModel homeTypeModel;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private HomeCategoryAdapter homeCategoryAdapter;
    /**
     * Page to request next. A pull refresh resets it to 1, and a scroll to the bottom sets it to
     * the last received page plus one.
     */
    private int pageNumber = 1;
    private boolean isLoading = false;// 和isRrfreshing的作用差不多
    /**
     * Last parsed response. It stays null until the first success, and the scroll handler reads
     * its count and page number.
     */
    private HomeProjectModel homeProject;//查询列表的实体类
    /**
     * The adapter gets this same instance, so setView changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<HomeProjectModel.Project> mList = new ArrayList<>();
    private int count;
    private TextView tvNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        init();
    }

    private void init() {
        // Must run first, because initToolBar and loadData both read homeTypeModel.
        initIntent();
        initToolBar();
        initRecyclerView();
        loadData();
    }

    private void initIntent() {
        homeTypeModel = (HomeTypeModel) getIntent().getSerializableExtra(TYPE);
    }

    private void initRecyclerView() {
        tvNoData = findViewById(R.id.tv_nodata);
        swipeRefresh = findViewById(R.id.swipe_refresh_type);
        recyclerView = findViewById(R.id.recyv_type);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // count is still 0 at this point. setView later passes the real total through setmCount.
        homeCategoryAdapter = new HomeCategoryAdapter(mContext, mList, count);
        recyclerView.setAdapter(homeCategoryAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                refreshLoadData();
                // When offline the spinner is stopped here. Otherwise setView stops it once a
                // response succeeds, or onError when the request fails.
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefresh.setRefreshing(false);
                }

            }
        });

        // 当滑动时要刷新数据
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //要在网好的时候做加载 ,recyclerView.SCROLL_STATE_IDLE静止
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING)
                        && NetUtil.checkNetWork(mContext) && mList.size() != 0) {
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    if (lastItem == homeCategoryAdapter.getItemCount() - 1 && !isLoading) {
                        //上滑到达底部，刷新数据, 下拉刷新时不允许加载
                        boolean isRefreshing = swipeRefresh.isRefreshing();
                        // Stops paging once every record is loaded. For example, with a count of
                        // 25, a list of 20 triggers one more request, and a list of 25 does not.
                        if (!isRefreshing && mList.size() < homeProject.getCount()) {
                            // This is set before the request so later scroll events cannot fire
                            // the same page twice. setView, or onError when it fails, clears it.
                            isLoading = true;
                            // Continues from the page number the server last returned, so after
                            // page 2 this asks for page 3.
                            pageNumber = homeProject.getPageNo() + 1;
                            refreshLoadData();
                        }
                    }
                }
            }
        });


    }

    public void loadData() {
        // The first page only. The dialog is dismissed in onSuccessed, and pull refreshes and
        // later pages use refreshLoadData without a dialog.
        showLoading("请稍后...");
        final RequestParams requestParams =
                HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ALL);
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addBodyParameter("projType", homeTypeModel.getCategoryCode());
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                dismissLoading();
                setView(data);
            }
        });
    }

    public void refreshLoadData() {
        final RequestParams requestParams =
                HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ALL);
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addBodyParameter("projType", homeTypeModel.getCategoryCode());
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                setView(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Clears both in-progress states, so a later scroll or pull can send the request
                // again.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setView(String data) {
        // data is the payload that CommonCallBack hands to onSuccessed.
        homeProject = new Gson().fromJson(data, HomeProjectModel.class);
        count = homeProject.getCount();
        // On a pull refresh the old rows are dropped, so page 1 replaces the list instead of being
        // appended to it; a later page that arrives while a refresh is pending leaves them.
        if (homeProject.getPageNo() == 1) {//如果刷新就清空集合
            swipeRefresh.setRefreshing(false);
            mList.clear();
        }
        // Clearing the flag here lets the next scroll to the bottom request another page.
        if (isLoading) {
            isLoading = false;
        }
        // New rows are appended after any kept ones. For example, 10 rows plus a page 2 of 10 rows
        // gives 20.
        mList.addAll(homeProject.getList());
        // An empty first page leaves mList empty and shows the no-data text.
        if (mList.size() > 0) {
            tvNoData.setVisibility(View.INVISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // Creates a new adapter over the same list only if none exists yet.
        if (homeCategoryAdapter != null) {
            //除集合改变数据方法，方法内总记录数，总页数也需要更新
            homeCategoryAdapter.setmCount(count);
            homeCategoryAdapter.notifyDataSetChanged();
        } else {
            homeCategoryAdapter = new HomeCategoryAdapter(mContext, mList, count);
            recyclerView.setAdapter(homeCategoryAdapter);
        }
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText(homeTypeModel.getCategoryName());
    }
}
