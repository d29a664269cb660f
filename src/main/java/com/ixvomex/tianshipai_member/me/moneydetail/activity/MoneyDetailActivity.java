/*
 * Shows a user's money detail records as a paged list with pull-to-refresh and
 * load-more-on-scroll. A presenter fetches the data and calls back into setView to append rows, or
 * to replace them during a refresh, and into loadFinished when a request ends. The rows live in
 * mList, and the adapter holds that same list instance. Updates become visible through
 * notifyDataSetChanged. Two flags keep refresh and paging apart: isLoading and the refresh
 * spinner's state. tradName is the filter sent with every request.
 */
package com.ixvomex.tianshipai_member.me.moneydetail.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.moneydetail.adapter.MoneyDetailAdapter;
import com.ixvomex.tianshipai_member.me.moneydetail.model.MoneyDetailModel;
import com.ixvomex.tianshipai_member.me.moneydetail.presenter.MoneyDetailPresenter;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.view.FilterPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity {
    /**
     * Created in onCreate before init, because initView already calls it for the first load.
     */
    private MoneyDetailPresenter mPresenter;
    private int pageNumber = 1;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView mRecycView;
    private LinearLayoutManager layoutManager;
    private MoneyDetailAdapter mAdapter;
    /**
     * True from the start of a page request until setView or loadFinished clears it.
     */
    private boolean isLoading = false;
    /**
     * The same instance is given to MoneyDetailAdapter, so changes here show once the adapter is
     * notified.
     */
    private List<MoneyDetailModel.ListBean> mList = new ArrayList<>();
    /**
     * Server's total record count for the current filter; it stays 0 until the first setView.
     */
    private int count;
    /**
     * Null until the first setView; the scroll listener reads it only when mList is non-empty,
     * which can happen only after setView has run.
     */
    private MoneyDetailModel mModel;
    private View tvNoData;
    /**
     * Null unless setTradName was called, and every request sends whatever value it holds at that
     * moment.
     */
    private String tradName;

    public MoneyDetailPresenter getmPresenter() {
        return mPresenter;
    }

    /**
     * Only affects requests started after this call; rows already loaded are left alone.
     */
    public void setTradName(String tradName) {
        this.tradName = tradName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haveselect_recyclerview);
        mPresenter = new MoneyDetailPresenter(this);
        init();
    }

    private void init() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        loadSelectToolBar();
        mToolBarTitle.setText("资金明细");
        // The right-hand text starts as the "all" filter label and can be changed through
        // setToolBarRightText.
        mToolBarTvRight.setText("全部");
        mToolBarTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap and anchored below the toolbar.
                final FilterPopWindow filterPopWindow = new FilterPopWindow(mContext);
                filterPopWindow.showAsDropDown(mToolBar);
            }
        });
    }

    private void initView() {
        tvNoData = findViewById(R.id.tv_nodata);
        swipeRefresh = findViewById(R.id.swipe_refresh_type);
        mRecycView = findViewById(R.id.recy_view);
        layoutManager = new LinearLayoutManager(this);
        mRecycView.setLayoutManager(layoutManager);
        // Built with the still-empty list and a count of 0, so nothing shows until the first
        // setView.
        mAdapter = new MoneyDetailAdapter(mContext, mList, count);
        mRecycView.setAdapter(mAdapter);
        // The first load goes through getData, while refresh and paging use getLoadMoreData.
        mPresenter.getData(tradName);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page is loading is let go, so that page's rows are not taken
                // for the refresh.
                if (isLoading) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                // A refresh always restarts from the first page.
                pageNumber = 1;
                mPresenter.getLoadMoreData(pageNumber, tradName);
                // Without a network the refresh spinner is stopped right away. Otherwise the
                // request's end turns it off.
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        mRecycView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked when a scroll ends or flings, not while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (NetUtil.checkNetWork(mContext)) {
                        if (mList.size() != 0) {
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // The last position is the adapter's footer row, since the adapter
                            // reports mList.size() + 1 items.
                            if (lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
                                // isLoading blocks repeat requests until the request ends. The
                                // refresh check keeps a page load from mixing with a refresh,
                                // because a refresh's setView clears the list.
                                if (!isLoading) {
                                    if (!swipeRefresh.isRefreshing()) {
                                        // Stops paging once every record is loaded, for example
                                        // when 35 of 35 rows are present.
                                        if (mList.size() < mModel.getCount()) {
                                            isLoading = true;
                                            // The next page comes from the server's reported page,
                                            // not a local counter; with pageNo 2 the request asks
                                            // for page 3.
                                            pageNumber = mModel.getPageNo() + 1;
                                            mPresenter.getLoadMoreData(pageNumber, tradName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Called with each fetched page, and decides whether the page replaces the list (during a
     * refresh) or is appended to it (during paging).
     */
    public void setView(MoneyDetailModel moneyDetailModel) {
        this.mModel = moneyDetailModel;
        count = mModel.getCount();
        // A refresh clears the old rows before the new page is added; for example, 40 shown rows
        // become the 20 rows of page 1.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            mList.clear();
        }
        if (isLoading) {
            isLoading = false;
        }
        mList.addAll(mModel.getList());
        if (mList.size() > 0) {
            // The empty-state view is hidden once any row exists, and shown again when a result
            // leaves the list empty.
            tvNoData.setVisibility(View.INVISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null) {
            // The footer reads this total to choose between its loading and finished states.
            mAdapter.setmCount(count);
            mAdapter.notifyDataSetChanged();
        } else {
            // Only reached if setView runs before initView has created the adapter.
            mAdapter = new MoneyDetailAdapter(mContext, mList, count);
            mRecycView.setAdapter(mAdapter);
        }
    }

    /**
     * A page or refresh request has ended, also when it failed: paging and pulling work again.
     */
    public void loadFinished() {
        isLoading = false;
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Does not notify the adapter, so the screen keeps the old rows until the next
     * notifyDataSetChanged.
     */
    public void clearList() {
        mList.clear();
    }

    public void setToolBarRightText(String type) {
        mToolBarTvRight.setText(type);
    }
}
