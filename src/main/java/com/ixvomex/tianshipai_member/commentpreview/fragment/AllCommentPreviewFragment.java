package com.ixvomex.tianshipai_member.commentpreview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.adaper.CommentAllFragmentAdapter;
import com.ixvomex.tianshipai_member.commentpreview.model.CommentPreviewModel;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lists comments fetched with type 0. The other preview fragments differ from this one in the type
 * value they send.
 */
public class AllCommentPreviewFragment extends CommentPreviewBaseFragment {
    private View mView;
    private RecyclerView recycView;
    private boolean isLoading = false;
    private CommentPreviewModel commentPreviewModel;
    private LinearLayoutManager layoutManager;
    private CommentAllFragmentAdapter commentAllFragmentAdapter;
    /**
     * Holds every page received so far, in arrival order. It is emptied in loadData and onDestroy.
     */
    private List<CommentPreviewModel.ConsumerComment> mList = new ArrayList<>();
    private int pageNumber = 1;

    @Override
    protected View createView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_commentall_preview, null);
        initView();
        return mView;
    }

    private void initView() {
        recycView = mView.findViewById(R.id.recyview_commentpreview);
        layoutManager = new LinearLayoutManager(getContext());
        recycView.setLayoutManager(layoutManager);
        recycView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settling is checked too, so a fling that reaches the end starts the next page
                // before the list stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||newState == RecyclerView.SCROLL_STATE_SETTLING){
                    if (NetUtil.checkNetWork(mContext)){
                        // A non-empty list means setView has run, so commentPreviewModel and the
                        // adapter are set before they are read below.
                        if (mList.size()!=0) {
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // Load the next page only when the last row is visible, no request is
                            // in flight, and fewer items are held than the server's total.
                            // Example: two pages of 12 held and a count of 30 gives 24 < 30, so a
                            // third page is fetched.
                            if (lastVisibleItemPosition == commentAllFragmentAdapter.getItemCount() - 1 && !isLoading && mList.size() < commentPreviewModel.getCount()) {
                                // Set before the request so further scroll events don't send the
                                // same page again. It is cleared when that request finishes.
                                isLoading = true;
                                // Derived from the page the server last returned. For example,
                                // pageNo 2 leads to a request for page 3.
                                pageNumber = commentPreviewModel.getPageNo() + 1;
                                loadMoreData();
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

    /**
     * 加载更多
     */

    public void loadMoreData() {
        // Same request as loadData except for pageNo. No loading dialog is shown for further
        // pages.
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader(
                "POST", HttpUrlContants.COOMNETPREVIEW);
        requestParams.addParameter("pageNo", pageNumber);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addParameter("projId", projIdStr);
        requestParams.addParameter("projStageId", projStateIdStr);
        requestParams.addParameter("type", 0);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                setView(data);
            }

            @Override
            public void onFinished() {
                // Also after a failed request, so the next scroll asks for this page again.
                isLoading = false;
            }
        });
    }

    @Override
    public void loadData() {
        baseActivity.showLoading("加载中...");
        // This runs again when the pager builds the tab's view anew, so the list starts over and
        // setView sets a new adapter on the new RecyclerView.
        mList.clear();
        commentAllFragmentAdapter = null;
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader(
                "POST", HttpUrlContants.COOMNETPREVIEW);
        // The first request is always page 1, appended by setView to the list emptied above.
        requestParams.addParameter("pageNo", HttpUrlContants.PAGENO);
        requestParams.addParameter("pageSize", HttpUrlContants.PAGESIZE);
        requestParams.addParameter("projId", projIdStr);
        requestParams.addParameter("projStageId", projStateIdStr);
        requestParams.addParameter("type", 0);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) {
                // Dismissed here on success; CommonCallBack dismisses it when the request fails.
                baseActivity.dismissLoading();
                setView(data);
            }
        });
    }

    /**
     * 填充布局,数据
     */
    private void setView(String data) {
        commentPreviewModel = new Gson().fromJson(data, CommentPreviewModel.class);
        int count = commentPreviewModel.getCount();
        if (isLoading) {
            isLoading = false;
        }
        // Pages are appended, never replaced.
        mList.addAll(commentPreviewModel.getList());
        // The adapter is built once per loadData around mList. Later pages only pass the new total
        // and refresh.
        if (commentAllFragmentAdapter != null) {
            commentAllFragmentAdapter.setmCount(count);
            commentAllFragmentAdapter.notifyDataSetChanged();
        } else {
            commentAllFragmentAdapter = new CommentAllFragmentAdapter(mContext, mList, count, sorce);
            recycView.setAdapter(commentAllFragmentAdapter);
        }
    }

    @Override
    public void onDestroy() {
        mList.clear();
        commentAllFragmentAdapter = null;
        super.onDestroy();
    }
}
