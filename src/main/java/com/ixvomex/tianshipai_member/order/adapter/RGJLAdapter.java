/*
 * Lists subscription records, one row per entry of the list given at construction, plus one footer
 * row after them. The footer shows a loading spinner or an all-loaded note, decided by comparing
 * its position with mCount, the total set through the constructor or setmCount. getItemCount and
 * getItemViewType together place the footer: it exists only when the list is non-empty and always
 * sits last.
 */
package com.ixvomex.tianshipai_member.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.product.model.RGJLModel;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.PhoneUtils;

import java.util.List;

public class RGJLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * The same list object the caller passed; the adapter never adds to it, so new rows come from
     * the caller changing it.
     */
    private List<RGJLModel.ListBean> mList;
    private int mCount;
    private RGJLModel mModel;

    public RGJLAdapter(Context mContext, List<RGJLModel.ListBean> list, int count) {
        super();
        this.mContext = mContext;
        this.mList = list;
        this.mCount = count;
    }

    /**
     * Only stores the new total; the footer text changes the next time it is bound.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.recycler_rengoujilu, parent, false);
            viewHolder = new MyViewHolder(view);//自定义的继承了RecyclerView.ViewHolder的类
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        // getItemViewType only returns the two handled types, so the null start value is always
        // replaced.
        return viewHolder;
    }

    @Override//根据getItemViewType绑定列表项或底部加载项
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The footer takes the last slot, so item positions run from 0 to mList.size()-1 and
            // each matches a list entry.
            RGJLModel.ListBean modelBean = mList.get(position);
            viewHolder.tvPhoneNum.setText(PhoneUtils.encryptPhoneNum(modelBean.getInvestor()));
            viewHolder.tvPrice.setText("￥"+modelBean.getMoney());
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(modelBean.getPicture()), viewHolder.ivImg);

        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;

            // The footer's position equals mList.size(), so this compares loaded rows with the
            // total: with mCount 25, 20 loaded rows put the footer at 20 and show the spinner, and
            // at 25 rows it shows the all-loaded note.
            if (position == mCount) {//已加载全部数据
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            } else {
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    @Override
    public int getItemCount() {//整个view的item数目
        // An empty list yields no rows at all, not even the footer; 20 entries yield 21 rows.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {//返回每个item的风格，0为列表项，1为底部加载项
        // With 20 entries, position 20 is the footer and 0 to 19 are items.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private com.ixvomex.tianshipai_member.view.TextView tvPhoneNum;
        private ImageView ivImg;
        private com.ixvomex.tianshipai_member.view.TextView tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_userlogo);
            tvPhoneNum = itemView.findViewById(R.id.tv_phonenum);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvLoadingMore;
        private final ProgressBar pbLoadingMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }
}
