/*
 * Shows the "all" home tab: a list fed by three chained POSTs (banners, then product types, then a
 * page of projects) whose results setView hands to the adapter. loadData (first load, with the
 * activity's loading dialog) and pullRefreshData (swipe refresh) run the same chain, and the flag
 * passed to loadTypeData picks which list request ends it. Scrolling to the last item asks for the
 * next page through refreshLoadData, guarded by isLoading and the refresh spinner. mList is given
 * to the adapter when it is built and is only cleared and refilled, never reassigned.
 */
package com.ixvomex.tianshipai_member.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.home.adapter.HomeAllFragmentAdapter;
import com.ixvomex.tianshipai_member.home.model.HomeBannerModel;
import com.ixvomex.tianshipai_member.home.model.HomeProjectModel;
import com.ixvomex.tianshipai_member.home.model.HomeTypeModel;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页全部页面
 */
public class HomeAllFragment extends ContentBaseFragment {
    private RecyclerView recyvAll;
    private View mView;

    private LinearLayoutManager layoutManager;//recyclerview布局管理器
    private HomeAllFragmentAdapter homeAllFragmentAdapter;//首页全部数据适配器
    private SwipeRefreshLayout swipeRefresh;//上拉下拉刷新控件

    private List<HomeBannerModel> banners; //广告条数据
    private List<HomeTypeModel> homeTypeModels;//产品类型数据
    /**
     * Latest page response; the scroll listener reads its total and page number to decide on
     * load-more.
     */
    private HomeProjectModel homeProject;
    /**
     * Total reported by the server; 0 until the first setView.
     */
    private int count;//项目总数

    private boolean isLoading = false;//是否正在加载更多
    private List<HomeProjectModel.Project> mList = new ArrayList<>();//列表项目数据
    /**
     * Page sent by refreshLoadData: 1 for a refresh, last page plus one for load-more.
     */
    private int pageNumber = 1;

    @Override
    protected View createSuccessView() {
        View mView = View.inflate(getActivity(), R.layout.fragment_home_child_all, null);
        swipeRefresh = mView.findViewById(R.id.swipe_refresh);
        recyvAll = mView.findViewById(R.id.recyv_all);

        //实例化布局管理器
        layoutManager = new LinearLayoutManager(getContext());
        recyvAll.setLayoutManager(layoutManager);//添加布局管理器

        // count is still 0 here because no response has arrived; setView passes the real total
        // through setmCount.
        homeAllFragmentAdapter = new HomeAllFragmentAdapter(mContext,mList,count);// banner ,产品类型,列表

        recyvAll.setAdapter(homeAllFragmentAdapter);// 设置适配器

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 restarts the list; setView drops the old items because the response is
                // page 1.
                pageNumber = 1;
                pullRefreshData();
                // Without a network the spinner is turned off at once instead of waiting for a
                // request callback.
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        //上拉加载操作监听
        recyvAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling stops or a fling starts settling, not on every
                // scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (NetUtil.checkNetWork(mContext)) {
                        // mList is filled only in setView, so a non-empty list also means
                        // homeProject has been set and the reads below are not null.
                        if (mList.size() == 0) {
                            return;
                        }
                        //判断剩余最后一条，是否可以看到
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // True when the adapter's final position is on screen, that is, the user
                        // has reached the end of the list.
                        if (lastVisibleItemPosition == (homeAllFragmentAdapter.getItemCount() - 1)) {
                            if (isLoading) {
                                return;//如果正在加载更多返回
                            }
                            boolean refreshing = swipeRefresh.isRefreshing();
                            if (refreshing) {
                                return;//如果是下拉刷新状态，返回
                            }
                            // Example: if the server reports 25 projects and 20 are loaded, the
                            // next page is requested; once mList holds 25 no further load starts.
                            if (mList.size() < homeProject.getCount()) {
                                // Set before the request so repeated idle or settling events start
                                // no second load; setView, or onError when it fails, clears it.
                                isLoading = true;
                                // Derived from the last response rather than from pageNumber, e.g.
                                // a last response of page 2 gives a request for page 3.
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
        // The dialog is dismissed in loadListData's success handler, at the end of the chain.
        mActivity.showLoading("请稍后...");
        RequestParams requestParamsone = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.BANNER);
        // Asks the banner endpoint for the app's banners.
        requestParamsone.addBodyParameter("type", "APP");

        x.http().post(requestParamsone, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                TypeToken<List<HomeBannerModel>> typeToken = new TypeToken<List<HomeBannerModel>>() {
                };
                banners = new Gson().fromJson(data, typeToken.getType());
                // true continues to loadListData, the first-load path that also closes the dialog.
                loadTypeData(true);
            }
        });
    }

    /**
     * isfirst true ends the chain with loadListData (fixed first page); false ends it with
     * refreshLoadData, using the pageNumber that the refresh listener set to 1.
     */
    private void loadTypeData(final boolean isfirst) {
        RequestParams requestParamsone = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_TYPE);
        x.http().post(requestParamsone, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                TypeToken<List<HomeTypeModel>> typeToken = new TypeToken<List<HomeTypeModel>>() {
                };
                homeTypeModels = new Gson().fromJson(data, typeToken.getType());
                if (isfirst) {
                    loadListData();
                } else {
                    refreshLoadData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Stops the swipe spinner when the type request fails.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Requests the first page via HttpUrlContants.PAGENO with the same filters as refreshLoadData,
     * so the first load and a refresh show the same list.
     */
    private void loadListData() {
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ALL);
        if (mCity != null) {
            //获取地点参数值
            requestParams.addBodyParameter("city", mCity.getCityCode());
            requestParams.addBodyParameter("province", mCity.getProvinceCode());
        }
        requestParams.addBodyParameter("projStatus", "2");
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                mActivity.dismissLoading();
                // Emptied before setView appends, so reloading after a city change never mixes the
                // old list with the new one.
                mList.clear();
                setView(data);
            }
        });
    }

    //下拉刷新数据
    private void pullRefreshData() {
        // Same chain as loadData but without the dialog; the swipe spinner shows progress, and
        // setView stops it, or onError when a request of the chain fails.
        RequestParams requestParamsone = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.BANNER);
        requestParamsone.addBodyParameter("type", "APP");

        x.http().post(requestParamsone, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                TypeToken<List<HomeBannerModel>> typeToken = new TypeToken<List<HomeBannerModel>>() {
                };
                banners = new Gson().fromJson(data, typeToken.getType());
                // false makes loadTypeData end with refreshLoadData rather than the dialog path.
                loadTypeData(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Stops the spinner when the banner request fails.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    //上拉加载/下拉刷新，获取首页全部数据
    public void refreshLoadData() {
        // Shared by refresh and load-more; the caller sets pageNumber first. mList is cleared only
        // in setView, and only for page 1.
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.HOME_ALL);
        if (mCity != null) {
            requestParams.addBodyParameter("city", mCity.getCityCode());
            requestParams.addBodyParameter("province", mCity.getProvinceCode());
        }
        requestParams.addBodyParameter("projStatus", "2");
        // Unlike loadListData, the page comes from the field, so one method serves both refresh
        // and load-more.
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
                // Clears the load-more guard so a later scroll to the end can retry.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    //将数据和界面关联
    private void setView(String data) {
        // Parses one page of projects: total count, page number and that page's items.
        homeProject = new Gson().fromJson(data, HomeProjectModel.class);
        count = homeProject.getCount();
        // Page 1 marks a refresh, so the old items are dropped before it is appended; a later
        // page that arrives while a refresh is pending leaves them and the spinner to it.
        if (homeProject.getPageNo() == 1) {
            swipeRefresh.setRefreshing(false);
            mList.clear();
        }
        // Ends the load-more started by the scroll listener so the next one can begin.
        if (isLoading) {
            isLoading = false;
        }
        // Appends rather than replaces, so load-more pages accumulate after the existing items.
        mList.addAll(homeProject.getList());


        // The adapter is null only after onDestroy; a response that arrives later builds a new one
        // from mList and count.
        if (homeAllFragmentAdapter != null) {
            // Pushes the banners and types from the same chain into the adapter together with the
            // total before redrawing the whole list.
            homeAllFragmentAdapter.setmBanners(banners);
            homeAllFragmentAdapter.setmCount(count);
            homeAllFragmentAdapter.setmHomeTypeModels(homeTypeModels);
            homeAllFragmentAdapter.notifyDataSetChanged();
        } else {
            homeAllFragmentAdapter = new HomeAllFragmentAdapter(mContext, mList, count);
            recyvAll.setAdapter(homeAllFragmentAdapter);
        }
    }


    @Override
    public void onDestroy() {
        // Empties the list and drops the adapter when the fragment is destroyed.
        mList.clear();
        homeAllFragmentAdapter = null;
        super.onDestroy();
    }
}
