/*
 * Lists the subscription records of one project page by page. onCreate reads the project and stage
 * ids under the ProId and ProStateId keys, creates RGJLPresenter, and initView requests the first
 * page through presenter.list. Each page comes back as raw JSON through setView, which parses it,
 * appends its rows to mList, and either creates the adapter or refreshes it. When scrolling stops
 * or settles on the last row, and no load is running, and fewer rows than the server's total are
 * held, the next page is requested.
 */
package com.ixvomex.tianshipai_member.product.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.order.adapter.RGJLAdapter;
import com.ixvomex.tianshipai_member.product.model.RGJLModel;
import com.ixvomex.tianshipai_member.product.presenter.RGJLPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Desctiption:  认购记录 Activity
 */
public class RGJLActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RGJLAdapter rgjlAdapter;
    /**
     * Set just before loadMoreData and cleared only in setView. If setView is never called for a
     * page, no further pages are requested.
     */
    private boolean isLoading = false;

    /**
     * Accumulates the rows of every page loaded so far, in arrival order.
     */
    private List<RGJLModel.ListBean> mList = new ArrayList<>();
    private RGJLModel rgjlModel;
    private int pageNumber = 1;

    private RGJLPresenter presenter;

    /**
     * Intent extra keys the caller must use for the project id and stage id.
     */
    public static final String ProId = "ProId";
    public static final String ProStateId = "ProStateId";

    private String mProId;
    private String mProStateId;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rengoujilu);
        mProId = getIntent().getStringExtra(ProId);
        mProStateId = getIntent().getStringExtra(ProStateId);
        presenter = new RGJLPresenter(this);
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking on IDLE and SETTLING catches both a resting list and a fling heading to
                // the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // With a total count of 25 and 20 rows loaded, reaching the last row triggers
                    // a load. Once all 25 are in mList, the size test stops further requests.
                    if (lastVisibleItemPosition == rgjlAdapter.getItemCount() - 1 && !isLoading &&
                            mList.size() < rgjlModel.getCount()) {
                        isLoading = true;
                        // The next page number is taken from the pageNo of the last response, not
                        // from a local counter.
                        pageNumber = rgjlModel.getPageNo() + 1;
                        presenter.loadMoreData(mProId,mProStateId,pageNumber);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        presenter.list(mProId,mProStateId);
    }


    public void setView(String data) {
        // Each page replaces rgjlModel, so getCount and getPageNo always reflect the latest
        // response.
        rgjlModel = new Gson().fromJson(data, RGJLModel.class);
        int count = rgjlModel.getCount();
        if (isLoading) isLoading = false;
        // Rows are appended, not replaced, so the list grows by one page per call.
        mList.addAll(rgjlModel.getList());
        // The adapter is created once with mList and the total count. Later pages only update its
        // count and call notifyDataSetChanged.
        if (rgjlAdapter != null) {
            rgjlAdapter.setmCount(count);
            rgjlAdapter.notifyDataSetChanged();
        } else {
            rgjlAdapter = new RGJLAdapter(mContext, mList,count);
            recyclerView.setAdapter(rgjlAdapter);
        }
    }

    //绑定Toolbar头部
    private void initTopBar() {
        // Loads the shared toolbar views from BaseActivity before setting the title.
        loadToolBarView();
        mToolBarTitle.setText("项目认购列表");
    }
}
