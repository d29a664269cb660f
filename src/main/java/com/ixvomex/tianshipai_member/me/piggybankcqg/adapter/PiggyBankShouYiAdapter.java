/*
 * Shows a list of income detail rows in a RecyclerView, with one extra footer row after them that
 * reports load-more status. getItemCount adds the footer only when the list has rows, and
 * getItemViewType marks the last position as the footer. onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills each row's income and date or sets the footer text.
 * The adapter keeps the same list object the caller passes in, and it compares the footer position
 * with mCount to tell whether every record is loaded.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PiggyIncomeDetailModel;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.MathUtils;

import java.util.List;

public class PiggyBankShouYiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * Compared with the footer position in onBindViewHolder; setmCount replaces it, and the new
     * value shows at the next footer bind.
     */
    private int mCount; // 数据总条数
    List<PiggyIncomeDetailModel.PiggyBankDetail> mList;

    public PiggyBankShouYiAdapter(Context mContext, List<PiggyIncomeDetailModel.PiggyBankDetail> list, int count) {
        this.mContext = mContext;
        this.mList = list;
        this.mCount = count;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so the footer never shows alone; otherwise 10 items give
        // 11 rows with the footer at position 10.
        return mList.size()==0?0:(mList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so positions 0 to size-1 map straight to list
        // indices.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_ITEM) {
            view = mInflater.inflate(R.layout.item_type3, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = mInflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            ItemViewHolder viewHolder=(ItemViewHolder)holder;
            // The position is used directly as the list index, which is in range because the
            // footer alone sits at position mList.size().
            PiggyIncomeDetailModel.PiggyBankDetail piggyBankDetail=mList.get(position);
            // 收益、日期
            viewHolder.tvIncome.setText(MathUtils.formatStr(piggyBankDetail.getIncome()));
            viewHolder.tvIncomeDate.setText(DateUtils.parseISOStrDateToStr(piggyBankDetail.getDateTime()));
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer position equals mList.size(), so this tests whether the loaded rows have
            // reached the total; 20 loaded of 20 hides the spinner and shows "all loaded", while
            // 20 of 35 shows the spinner and "loading...".
            if (position == mCount) {
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            } else {
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar pbLoadingMore;
        private final TextView tvLoadingMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvIncomeDate;
        private final TextView tvIncome;
        private final TextView tvBalance;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvIncomeDate = itemView.findViewById(R.id.tv_incomedate);
            tvIncome = itemView.findViewById(R.id.tv_income);
            tvBalance = itemView.findViewById(R.id.tv_detail_balance);
        }
    }
}
