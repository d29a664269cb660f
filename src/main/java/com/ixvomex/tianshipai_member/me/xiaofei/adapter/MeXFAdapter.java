/*
 * Shows the user's consumption list in a RecyclerView, with one row per MeXFModel.ListBean
 * followed by one footer row that reports load-more state. The list reference and the total count
 * come from the owning MeXFActivity, and the adapter reads that same list object, so rows appended
 * by the activity appear after a notify. mCount is compared with the footer's position to choose
 * between a spinner and an "all loaded" label, so the activity must keep it current through
 * setmCount. Each row's button opens either a first review, for a result, or a follow-up review.
 */
package com.ixvomex.tianshipai_member.me.xiaofei.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.comment.activity.AppendCommentActivity;
import com.ixvomex.tianshipai_member.me.comment.activity.CommentActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.activity.MeXFActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.model.MeXFModel;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.MathUtils;

import java.util.List;

public class MeXFAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * Held separately from mContext so the review screen can be started for a result; the cast in
     * the constructor means the context passed in must be a MeXFActivity.
     */
    private final MeXFActivity meXFActivity;
    private Context mContext;
    private List<MeXFModel.ListBean> mList;
    /**
     * Total number of records available, compared with the footer position to decide whether more
     * pages remain.
     */
    private int mCount;

    public MeXFAdapter(Context context, List<MeXFModel.ListBean> list, int count) {
        mContext = context;
        meXFActivity = (MeXFActivity) context;
        mList = list;
        mCount = count;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even a footer; otherwise one extra slot is
        // added, so 10 items give 11 rows.
        return mList.size() == 0 ? 0 : mList.size() + 1;//预留一个位置给底部
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is the footer: with 10 items, position 10 gives 10 + 1 == 11 and is
        // TYPE_FOOTER, while positions 0 to 9 are items.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two declared ones, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_home_type5, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            //绑定数据
            final MeXFModel.ListBean modelBean = mList.get(position);

            viewHolder.tvName.setText(modelBean.getShopName());
            viewHolder.tvXiaofeijine.setText("￥" + MathUtils.formatStr(modelBean.getConsumedMoney()));
            viewHolder.tvXiangshouquanyijine.setText("￥" + MathUtils.formatStr(modelBean.getPurchaseMoney()));
            viewHolder.tvXiaofeishijian.setText(DateUtils.parseISOStrDateToStr(modelBean.getAddTime()));
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(modelBean.getAppImg()), viewHolder.ivImg);
            // A ConsumeAssess of "-3" is treated as not yet reviewed. A listener is set in both
            // branches because holders are recycled, so a reused row never keeps the other
            // branch's click target.
            if ("-3".equals(modelBean.getConsumeAssess())) {
                viewHolder.tvCommentBtn.setText("评价");
                viewHolder.tvPingjia.setText("未评价");
                viewHolder.tvCommentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommentActivity.class);
                        intent.putExtra("consumeId", modelBean.getId());
                        intent.putExtra("shopimg", modelBean.getAppImg());
                        // Request code 400 lets MeXFActivity recognise the return from
                        // CommentActivity in its result handler.
                        meXFActivity.startActivityForResult(intent, 400);
                    }
                });
            } else {
                viewHolder.tvCommentBtn.setText("追评");
                viewHolder.tvPingjia.setText("已评价");
                viewHolder.tvCommentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AppendCommentActivity.class);
                        intent.putExtra("consumeId", modelBean.getId());
                        // The follow-up review is started without a result, so returning from it
                        // does not reach the activity's result handler.
                        mContext.startActivity(intent);
                    }
                });
            }


        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer sits at position mList.size(), so this asks whether every record is
            // loaded: with mCount 25, 25 loaded items show "已加载全部", while 20 loaded items show the
            // spinner and "加载中...".
            if (position == mCount) {
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            } else {
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view library's TextView type, not android.widget.TextView, matches the views found
         * in item_home_type5.
         */
        private com.ixvomex.tianshipai_member.view.TextView tvCommentBtn, tvName, tvXiaofeijine, tvXiangshouquanyijine, tvXiaofeishijian, tvPingjia;
        private ImageView ivImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvCommentBtn = itemView.findViewById(R.id.tv_comment_btn);
            tvName = itemView.findViewById(R.id.tv_wodexiaofei_name);
            tvXiaofeijine = itemView.findViewById(R.id.tv_wodexiaofei_xiaofeijine);
            tvXiangshouquanyijine = itemView.findViewById(R.id.tv_wodexiaofei_xiaoshouquanyijine);
            tvXiaofeishijian = itemView.findViewById(R.id.tv_wodexiaofei_xiaofeishijian);
            ivImg = itemView.findViewById(R.id.iv_wodexiaofei_img);
            tvPingjia = itemView.findViewById(R.id.tv_wodexiaofei_pingjia);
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

}
