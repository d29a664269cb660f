/*
 * Renders money detail records followed by a single footer row that reports paging progress. The
 * list is not copied: it is the caller's own instance, so the caller changes it and then calls
 * notifyDataSetChanged. The footer appears only when at least one record exists. It shows a
 * finished message when the loaded row count equals the server total kept in mCount, and a spinner
 * otherwise.
 */
package com.ixvomex.tianshipai_member.me.moneydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.moneydetail.model.MoneyDetailModel;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.view.TextView;

import java.util.List;

public class MoneyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 0;  //普通布局
    private final int TYPE_FOOTER = 1;  //底部FootView
    private Context mContext;
    private List<MoneyDetailModel.ListBean> mList;
    /**
     * Server's total record count, kept current by setmCount from the activity.
     */
    private int mCount = 0;

    public MoneyDetailAdapter(Context context, List<MoneyDetailModel.ListBean> list, int count) {
        mContext = context;
        mList = list;
        mCount = count;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, so no footer shows; otherwise 20 records give 21
        // rows.
        return mList.size() == 0 ? 0 : (mList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the final position, which equals mList.size().
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        View view;
        LayoutInflater from = LayoutInflater.from(mContext);

        // getItemViewType returns only these two types, so one branch always runs.
        if (viewType == TYPE_ITEM) {
            view = from.inflate(R.layout.item_moneydetail, parent, false);
            viewholder = new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = from.inflate(R.layout.layout_footview, parent, false);
            viewholder = new FootViewHolder(view);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            // Item positions run from 0 to mList.size() - 1, so this lookup stays within the list.
            MoneyDetailModel.ListBean modelBean = mList.get(position);
            holder1.tvTime.setText(DateUtils.parseISOStrDateToStr(modelBean.getAddTime()));
            // The amount is shown with a yen sign prefix and no further formatting.
            holder1.tvMoney.setText("￥" + modelBean.getChangeMoney());
            holder1.tvType.setText(modelBean.getTradName());
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FootViewHolder holder1 = (FootViewHolder) holder;
            // The footer position equals the loaded row count; with 35 of 35 loaded it sits at
            // position 35, matching mCount, so the spinner hides and the finished text shows.
            if (position == mCount) {
                holder1.pbLoadingMore.setVisibility(View.GONE);
                holder1.tvLoadingMore.setText("已加载全部");
            } else {
                holder1.pbLoadingMore.setVisibility(View.VISIBLE);
                holder1.tvLoadingMore.setText("加载中...");
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * These use the project's own TextView class, while the footer uses
         * android.widget.TextView.
         */
        private TextView tvTime;
        private TextView tvMoney;
        private TextView tvType;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_money_time);
            tvMoney = itemView.findViewById(R.id.tv_money_money);
            tvType = itemView.findViewById(R.id.tv_money_type);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar pbLoadingMore;
        private final android.widget.TextView tvLoadingMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }
}
