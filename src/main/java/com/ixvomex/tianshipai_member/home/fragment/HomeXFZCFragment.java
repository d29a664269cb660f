/*
 * Shows a project list tab with a sort header, swipe refresh, paging and a no-data text. loadData
 * requests the first page and clears mList; refreshLoadData requests pageNumber and serves both
 * refresh (page 1) and scroll load-more (last page plus one). Both send the city when one is set
 * and the sort code picked in the adapter's header, and both end in setView, which merges the page
 * into mList, toggles the empty text and updates the adapter. Choosing a sort stores its code and
 * calls loadData with the loading dialog turned on.
 */
package com.ixvomex.tianshipai_member.home.fragment;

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
import com.ixvomex.tianshipai_member.home.adapter.HometTypeAdapter;
import com.ixvomex.tianshipai_member.home.model.HomeProjectModel;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeXFZCFragment extends ContentBaseFragment {
    private RecyclerView recyViewXFZC;
    private View mView;

    private HometTypeAdapter hometTypeAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager layoutManager;
    private TextView tvNoData;
    private HomeProjectModel homeProject;

    private int count;//项目总数
    /**
     * false until a header sort is chosen, so the first load and city changes show no dialog; it
     * stays true afterwards.
     */
    private boolean isShowLoading;//执行网络请求时，是否显示加载动画

    private int pageNumber = 1;
    private boolean isLoading = false;
    private List<HomeProjectModel.Project> mList = new ArrayList<>();//列表项目数据
    /**
     * null means no rstOrder parameter is sent; set from the header's sort click.
     */
    private String sortCode = null;


    @Override
    protected View createSuccessView() {
        mView = View.inflate(getActivity(), R.layout.fragment_home_child_xfzc, null);
        tvNoData = mView.findViewById(R.id.tv_nodata);
        swipeRefresh = mView.findViewById(R.id.swipe_refresh_xfzc);
        recyViewXFZC = mView.findViewById(R.id.recyv_xfzc);

        //实例化布局管理器
        layoutManager = new LinearLayoutManager(getContext());
        recyViewXFZC.setLayoutManager(layoutManager);

        // count is still 0 here; setView passes the real total later.
        hometTypeAdapter = new HometTypeAdapter(mContext, mList, count);

        recyViewXFZC.setAdapter(hometTypeAdapter);// 设置适配器

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 with the current sort and city. setView drops the old items
                // because the response is page 1.
                pageNumber = 1;
                refreshLoadData();
                // Without a network the spinner is turned off at once rather than left to a
                // callback.
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        //上拉加载操作监听
        recyViewXFZC.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (NetUtil.checkNetWork(mContext)) {
                        // mList is filled only in setView, so a non-empty list means homeProject
                        // has been set.
                        if (mList.size() == 0) {
                            return;
                        }
                        //判断剩余最后一条，是否可以看到
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition == (hometTypeAdapter.getItemCount() - 1)) {
                            if (isLoading) {
                                return;//如果正在加载更多返回
                            }
                            boolean refreshing = swipeRefresh.isRefreshing();
                            if (refreshing) {
                                return;//如果是下拉刷新状态，返回
                            }
                            // Example: a total of 30 with 20 loaded asks for the next page; at 30
                            // no more loads start.
                            if (mList.size() < homeProject.getCount()) {
                                // Set before the request so repeated scroll events start no second
                                // load; setView, or onError when it fails, clears it.
                                isLoading = true;
                                // Takes the next page from the last response, e.g. page 1 leads to
                                // a request for page 2.
                                pageNumber = homeProject.getPageNo() + 1;
                                refreshLoadData();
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

        return mView;
    }

    @Override
    public void loadData() {
        //加载loading
        if (isShowLoading) {
            mActivity.showLoading("请稍后...");
        }

        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ALL);
        if (mCity != null) {
            requestParams.addBodyParameter("city", mCity.getCityCode());
            requestParams.addBodyParameter("province", mCity.getProvinceCode());
        }
        if (sortCode != null) {
            // Keeps the chosen sort across reloads, including city changes.
            requestParams.addBodyParameter("rstOrder", sortCode);
        }
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                if (isShowLoading) {
                    mActivity.dismissLoading();
                }
                // Emptied before setView appends, so a new sort or city replaces the list instead
                // of extending it.
                mList.clear();
                setView(data);
            }
        });
    }

    //上拉加载/下拉刷新，获取项目列表数据
    public void refreshLoadData() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ALL);
        if (mCity != null) {
            requestParams.addBodyParameter("city", mCity.getCityCode());
            requestParams.addBodyParameter("province", mCity.getProvinceCode());
        }
        if (sortCode != null) {
            requestParams.addBodyParameter("rstOrder", sortCode);
        }
        // Unlike loadData, the page comes from the field set by the refresh or scroll listener.
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                setView(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Clears the load-more guard so a later scroll can retry, and stops the refresh
                // spinner.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    //将数据和界面关联
    private void setView(String data) {
        // Parses one page: total count, page number and that page's items.
        homeProject = new Gson().fromJson(data, HomeProjectModel.class);
        count = homeProject.getCount();
        // Page 1 marks a refresh; a later page that arrives while a refresh is pending leaves the
        // old items and the spinner to it.
        if (homeProject.getPageNo() == 1) {
            swipeRefresh.setRefreshing(false);
            mList.clear();
        }
        // Ends the load-more started by the scroll listener.
        if (isLoading) {
            isLoading = false;
        }
        // Appended, so load-more pages accumulate after earlier ones.
        mList.addAll(homeProject.getList());

        // INVISIBLE hides the empty text but keeps its space in the layout.
        if (mList.size() > 0) {
            tvNoData.setVisibility(View.INVISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }

        // The adapter is null only after onDestroy; a later response then builds a new one.
        if (hometTypeAdapter != null) {
            hometTypeAdapter.setmCount(count);
            hometTypeAdapter.notifyDataSetChanged();
        } else {
            hometTypeAdapter = new HometTypeAdapter(mContext, mList, count);
            recyViewXFZC.setAdapter(hometTypeAdapter);
        }

        // Re-registered after every response; a header sort click stores the code and reloads from
        // the first page with the dialog.
        hometTypeAdapter.setOnHeaderSortClickListener(new HometTypeAdapter.OnHeaderSortClickListener() {
            @Override
            public void headerSortClick(String code) {
                sortCode = code;
                isShowLoading = true;
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Empties the list and drops the adapter when the fragment is destroyed.
        mList.clear();
        hometTypeAdapter = null;
        super.onDestroy();
    }
}
