/*
 * Shows the signed-in user's product records with status "NORMAL" in a paged list with
 * pull-to-refresh and load-more. initView connects the RecyclerView to a ProductRecordChildAdapter
 * over mList, asks ProductRecordPresenter for the first page, and registers listeners: a pull asks
 * for page 1, and scrolling to the footer asks for the page after the last response's pageNo. Each
 * response arrives in setData, which stores it in mModel and runs setDataToView to replace or
 * extend mList and refresh the adapter, while loadFinished clears isLoading and the spinner. The
 * spinner's refreshing state and isLoading together decide whether a response replaces the list or
 * appends to it.
 */
package com.ixvomex.tianshipai_member.me.productrecord.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseFragment;
import com.ixvomex.tianshipai_member.me.productrecord.activity.ProductRecordDetailActivity;
import com.ixvomex.tianshipai_member.me.productrecord.adapter.ProductRecordChildAdapter;
import com.ixvomex.tianshipai_member.me.productrecord.model.ProductRecordModel;
import com.ixvomex.tianshipai_member.me.productrecord.presenter.ProductRecordPresenter;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductOneFragment extends BaseFragment {
    private View mView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView mRecyvProductRecord;
    private View tvNoData;
    private ProductRecordPresenter mPresenter;
    private ProductRecordModel mModel;
    private  ProductRecordChildAdapter mProductRecordChildAdapter;
    private  LinearLayoutManager mLayoutManager;
    /**
     * Total record count from the latest response; it is 0 until the first response arrives, so
     * the adapter starts with mCount 0.
     */
    private int count;
    /**
     * The page last asked for; set to 1 on refresh and to the model's pageNo + 1 on load-more.
     */
    private int pageNumber = 1;
    /**
     * True from a load-more request until its response or loadFinished; it blocks a second
     * load-more and any refresh in the meantime.
     */
    private boolean isLoading = false;
    /**
     * Held by the adapter as the same object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<ProductRecordModel.ListBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // init runs before the view is returned, because initView looks up its children through
        // mView.
        mView = inflater.inflate(R.layout.fragment_productrecordchild, container, false);
        init();
        return mView;
    }

    private void init() {
        initView();
    }

    private void initView() {
        tvNoData = mView.findViewById(R.id.tv_nodata);
        swipeRefresh = mView.findViewById(R.id.swipe_refreshlayout);
        mRecyvProductRecord = mView.findViewById(R.id.recyv_productrecord);
        mLayoutManager =  new LinearLayoutManager(getContext());
        mRecyvProductRecord.setLayoutManager(mLayoutManager);
        // count is still 0 and mList is empty here, so the adapter shows no rows and no footer
        // until the first response.
        mProductRecordChildAdapter = new ProductRecordChildAdapter(mContext, mList, count);
        mRecyvProductRecord.setAdapter(mProductRecordChildAdapter);
        //服务器获取数据
        mPresenter = new ProductRecordPresenter(mActivity);
        // The first page comes from getData, while refresh and load-more use getLoaderMoreData
        // with an explicit page number.
        mPresenter.getData(UserManage.getInstance().getUserInfo().getId(), "NORMAL");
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
                // The request is sent even without a network; in that case the spinner is stopped
                // at once instead of being left for setDataToView or loadFinished.
                mPresenter.getLoaderMoreData(UserManage.getInstance().getUserInfo().getId(), "NORMAL", pageNumber);
                //取消刷新动画控制
                if (!NetUtil.checkNetWork(mContext)) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        //上拉加载
        mRecyvProductRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading is checked only when a scroll stops or settles, not on every onScrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // mList only gains rows in setDataToView after mModel is assigned, so a
                    // non-empty list guarantees mModel is non-null for the checks below, and an
                    // empty list has no footer to reach.
                    boolean canLoading = NetUtil.checkNetWork(mContext) && (mList.size() != 0);
                    if (!canLoading) {
                        return;
                    }
                    int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                    // The last adapter position is the footer, and reaching it asks for the next
                    // page. isLoading blocks a second request until the request ends.
                    if (lastPosition == mProductRecordChildAdapter.getItemCount()-1 && !isLoading) {
                        // While a refresh is running, its page 1 will replace the list, so no
                        // further page is requested.
                        if (!swipeRefresh.isRefreshing()) {
                            // Stops once every record in the response's total is loaded, e.g. 20
                            // of 25 asks again, 25 of 25 does not.
                            if (mList.size() < mModel.getCount()) {
                                isLoading = true;
                                //分页信息
                                // The next page follows the last response's pageNo, e.g. pageNo 2
                                // requests page 3.
                                pageNumber = mModel.getPageNo() + 1;
                                mPresenter.getLoaderMoreData(UserManage.getInstance().getUserInfo().getId(), "NORMAL", pageNumber);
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

        /**
         * 回调获取数据
         */
        mPresenter.setmOnGetDataListener(new ProductRecordPresenter.OnGetDataListener() {
            @Override
            public void setData(ProductRecordModel productRecordModel) {
                // mModel always holds the latest response, and the scroll listener reads its total
                // and pageNo from it.
                mModel = productRecordModel;
                setDataToView();
            }

            @Override
            public void loadFinished() {
                // Resets both load states, so a later refresh or load-more is not blocked.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 将数据填充到相应的位置
     */
    public void setDataToView() {
        // count takes the response's total. A response that arrives while the spinner shows is a
        // refresh, so the list is cleared before its page 1 is added; the first load and load-more
        // pages are appended.
        count = mModel.getCount();
        //刷新
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            //刷新时，清理掉老数据
            mList.clear();
        }
        //加载更多
        if (isLoading) {
            isLoading = false;
        }
        // Rows follow request order, e.g. page 2 rows come after the rows of page 1.
        mList.addAll(mModel.getList());

        // The no-data view shows only when the list is still empty after this response.
        if (mList.size() > 0) {
            tvNoData.setVisibility(View.INVISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }

        //分页设置
        if (mProductRecordChildAdapter != null) {
            // setmCount must come before notifyDataSetChanged so the rebound footer compares
            // against the new total; the else branch runs only if initView never built the
            // adapter.
            mProductRecordChildAdapter.setmCount(count);
            mProductRecordChildAdapter.notifyDataSetChanged();
        } else {
            mProductRecordChildAdapter = new ProductRecordChildAdapter(mContext, mList, count);
            mRecyvProductRecord.setAdapter(mProductRecordChildAdapter);
        }

        //设置点击事件
        mProductRecordChildAdapter.setOnItemClickListener(new ProductRecordChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String recordId) {
                // The click listener is replaced on every response. Without a network a tap only
                // shows a toast; otherwise the record id is passed to ProductRecordDetailActivity
                // as the "recordId" extra.
                if (!NetUtil.checkNetWork(mContext)) {
                    Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mActivity, ProductRecordDetailActivity.class);
                intent.putExtra("recordId",recordId);
                startActivity(intent);
            }
        });
    }
}
