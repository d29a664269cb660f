/*
 * Shows a paged, pull-to-refresh list of transfer items fetched from
 * HttpUrlContants.HOME_ZHUANRANG, optionally filtered by the current city and a sort code.
 * loadData fetches a fixed starting page behind a loading dialog. Pull-to-refresh resets
 * pageNumber to 1, and scrolling to the last row asks for the page after the one last returned;
 * both of these go through refreshLoadData. Every successful response lands in setView, which
 * parses it into homeProject, clears mList on page 1, appends the new rows, and creates or updates
 * the adapter. A sort click in the adapter header stores sortCode and reruns loadData, so that
 * code is also sent with every later request.
 */
package com.ixvomex.tianshipai_member.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.home.adapter.HometZRAdapter;
import com.ixvomex.tianshipai_member.home.model.HomeZRModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeZRFragment extends ContentBaseFragment {
    private View mView;
    private SwipeRefreshLayout swipeRefresh;                     //刷新
    private RecyclerView recyViewXFZC;
    private LinearLayoutManager layoutManager;
    private HometZRAdapter hometZRAdapter;
    private HomeZRModel homeProject;
    /**
     * Page number that refreshLoadData sends; pull-to-refresh sets it to 1 and the scroll listener
     * sets it to the last returned page plus one.
     */
    private int pageNumber = 1;
    /**
     * True while a next-page request is in flight, so repeated scroll events do not send it twice;
     * setView or the error handler in refreshLoadData clears it.
     */
    private boolean isLoading = false;
    private List<HomeZRModel.ZRProject> mList = new ArrayList<>();
    /**
     * Null means no rstOrder parameter is sent; once a header sort is chosen it stays set for
     * every later request, refreshes included.
     */
    private String sortCode = null;

    @Override
    protected View createSuccessView() {
        mView = View.inflate(getActivity(), R.layout.fragment_home_child_xfzc, null);
        swipeRefresh = mView.findViewById(R.id.swipe_refresh_xfzc);
        recyViewXFZC = mView.findViewById(R.id.recyv_xfzc);
        layoutManager = new LinearLayoutManager(getContext());
        recyViewXFZC.setLayoutManager(layoutManager);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                refreshLoadData();
            }
        });

        recyViewXFZC.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops or starts settling after a fling, not on every
                // scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int lastVisibleItemPosition = layoutManager
                            .findLastVisibleItemPosition();
                    // Reacts only when the very last adapter row is visible.
                    if (lastVisibleItemPosition == hometZRAdapter.getItemCount() - 1) {
                        // 已在加载更多或下拉刷新时不再触发加载
                        if (!isLoading) {
                            boolean refreshing = swipeRefresh.isRefreshing();
                            if (!refreshing) {
                                // More pages exist only while fewer rows are held than the
                                // server's total; e.g. count 25 with 10 rows from page 1 requests
                                // page 2, and with 25 rows held nothing is sent.
                                if (mList.size() < homeProject.getCount()) {
                                    isLoading = true;
                                    // The next page comes from the page the server last reported,
                                    // not from the local counter.
                                    pageNumber = homeProject.getPageNo() + 1;
                                    refreshLoadData();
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
        return mView;
    }

    @Override
    public void loadData() {
        mActivity.showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ZHUANRANG);
        if (mCity != null) {
            requestParams.addBodyParameter("cityCode", mCity.getCityCode());
            requestParams.addBodyParameter("provinceCode", mCity.getProvinceCode());
        }

        if (sortCode != null) {
            requestParams.addBodyParameter("rstOrder", sortCode);
        }
        // Uses the constant HttpUrlContants.PAGENO rather than pageNumber, so the first load and
        // each sort change always start from that page.
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(requestParams, new CommonCallBack(mContext) {

            @Override
            public void onSuccessed(String result, String data) {
                mActivity.dismissLoading();
                // Clearing here means this response replaces everything shown, whatever page
                // number the server reports.
                mList.clear();
                setView(data);
            }
        });
    }

    public void refreshLoadData() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ZHUANRANG);
        if (mCity != null) {
            requestParams.addBodyParameter("cityCode", mCity.getCityCode());
            requestParams.addBodyParameter("provinceCode", mCity.getProvinceCode());
        }
        if (sortCode != null) {
            requestParams.addBodyParameter("rstOrder", sortCode);
        }
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(requestParams, new CommonCallBack(mContext) {

            @Override
            public void onSuccessed(String result, String data) {
                // setView handles both cases: a page-1 refresh that replaces the list and a later
                // page that appends to it.
                setView(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Without these resets, a failed next-page request would leave isLoading true and
                // block further loading, and a failed refresh would leave the spinner running.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }


    private void setView(String data) {
        // Kept in a field because the scroll listener reads its count and pageNo to plan the next
        // request.
        homeProject = new Gson().fromJson(data, HomeZRModel.class);
        int count = homeProject.getCount();     //总条数
        if (homeProject.getPageNo() == 1) {     //第一页即下拉刷新：关闭下拉刷新
            swipeRefresh.setRefreshing(false);
            mList.clear();
        }

        // Any response, first page or not, ends an outstanding next-page load.
        if (isLoading) {
            isLoading = false;
        }
        // Rows are appended, so once page 1 has cleared the list, later pages pile up in the order
        // they arrive.
        mList.addAll(homeProject.getList());
        // The adapter was built around mList, so after the first response it only needs the new
        // total and a redraw.
        if (hometZRAdapter != null) {
            hometZRAdapter.setmCount(count);
            hometZRAdapter.notifyDataSetChanged();
        } else {
            hometZRAdapter = new HometZRAdapter(mContext,mList,count);
            recyViewXFZC.setAdapter(hometZRAdapter);
        }

        // Registered again on every response; a header sort click stores the code and reloads
        // through loadData.
        hometZRAdapter.setOnHeaderSortClickListener(new HometZRAdapter.OnHeaderSortClickListener() {
            @Override
            public void headerSortClick(String code) {
                sortCode = code;
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dropping the adapter reference makes the next setView build a fresh adapter instead of
        // updating the old one.
        mList.clear();
        hometZRAdapter = null;
        super.onDestroy();
    }

}
