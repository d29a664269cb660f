/*
 * Binds product purchase records into a RecyclerView as one card per record, followed by a single
 * footer row. getItemCount and getItemViewType place the footer after the last record.
 * onCreateViewHolder inflates a card holder or a footer holder by that type, and onBindViewHolder
 * either fills the card fields or switches the footer between a spinner and a done message. The
 * record list is the caller's own list, and mCount, the total the caller passes through setmCount,
 * decides the footer text. The caller must update both before calling notifyDataSetChanged, and
 * row taps go to the listener set through setOnItemClickListener.
 */
package com.ixvomex.tianshipai_member.me.productrecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.productrecord.model.ProductRecordModel;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;

import java.util.List;

public class ProductRecordChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids, set in the constructor: 0 for a record card and 1 for the footer;
     * getItemViewType returns only these two values.
     */
    private final int TYPE_ITEM;
    private final int TYPE_FOOTER;
    private Context mContext;
    /**
     * The list passed to the constructor, stored as is, so rows the caller adds or clears show up
     * once it calls notifyDataSetChanged.
     */
    private List<ProductRecordModel.ListBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Total record count; the footer reads "已加载全部" when its own position, which equals the number
     * of loaded rows, matches this value.
     */
    private int mCount;//获得数据总数

    public ProductRecordChildAdapter(Context context, List<ProductRecordModel.ListBean> list, int count) {
        TYPE_ITEM = 0;
        TYPE_FOOTER = 1;
        this.mContext = context;
        this.mList = list;
        mCount = count;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String productId);
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra slot is added,
        // e.g. 10 records give 11 items with the footer at position 10.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so positions 0 to size-1 always index a row of
        // mList.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        // viewType comes from getItemViewType, so one of these two branches runs for each holder
        // the RecyclerView asks for.
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_home_type4, parent, false);
            viewHolder = new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItemType4;
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvRengoujine;
        private TextView tvWeixiaofeibuchang;
        private TextView tvXiaofeiquanyi;
        private TextView tvShengyuqixian;
        private ImageView ivStatus;
        private TextView tvYiJieQing;

        public MyViewHolder(View itemView) {
            super(itemView);

            rlItemType4 = itemView.findViewById(R.id.rl_item_type4);
            ivImg = itemView.findViewById(R.id.iv_record_img);
            tvName = itemView.findViewById(R.id.tv_record_name);
            tvRengoujine = itemView.findViewById(R.id.tv_record_rengoujine);
            tvWeixiaofeibuchang = itemView.findViewById(R.id.tv_record_weixiaofeibuchang);
            tvXiaofeiquanyi = itemView.findViewById(R.id.tv_record_xiaofeiquanyi);
            tvShengyuqixian = itemView.findViewById(R.id.tv_record_shengyuqixian);
            ivStatus = itemView.findViewById(R.id.iv_record_status);
            tvYiJieQing = itemView.findViewById(R.id.tv_yijieqing);
        }
    }

    //数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            final ProductRecordModel.ListBean modelBean = mList.get(position);
            // Holders are reused across rows, and the COMPLETED branch below swaps these two
            // visibilities, so both are reset here before the status is applied.
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
            viewHolder.tvYiJieQing.setVisibility(View.INVISIBLE);
            // ImagePathUtils first turns the stored image path into a loader path, and the
            // universal image loader then fetches it into the card asynchronously.
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(modelBean.getAppImg()), viewHolder.ivImg);
            viewHolder.tvName.setText(modelBean.getProjName());
            viewHolder.tvRengoujine.setText("￥" + modelBean.getMoney());
            viewHolder.tvWeixiaofeibuchang.setText(modelBean.getInterest() + "%");
            viewHolder.tvXiaofeiquanyi.setText(modelBean.getPurchaseAbility() + "%");
            // Remaining months are the lock period plus the repayment period minus the refunds
            // already counted, e.g. 6 + 12 - 3 = 15, shown as "15个月".
            String time = (Integer.valueOf(modelBean.getLockPeriod()) + Integer.valueOf(modelBean.getRepayPeriod()) - Integer.valueOf(modelBean.getRefundcount())) + "";
            viewHolder.tvShengyuqixian.setText(time + "个月");

            //未放款：LOAN_LOCK(贷款锁定) NOTINTEREST(未放款)
            if ("INTERESTING".equals(modelBean.getStatus())) {
                viewHolder.ivStatus.setImageResource(R.mipmap.ic_seal_zhengchang);
            } else if ("NOTINTEREST".equals(modelBean.getStatus())
                    || "LOAN_LOCK".equals(modelBean.getStatus())) {
                viewHolder.ivStatus.setImageResource(R.mipmap.ic_seal_weifangkuan);
            } else if ("OVERDUE".equals(modelBean.getStatus())) {
                viewHolder.ivStatus.setImageResource(R.mipmap.ic_seal_yiyuqi);
            } else if ("TRANSFERED".equals(modelBean.getStatus())) {
                viewHolder.ivStatus.setImageResource(R.mipmap.ic_seal_yizhuanrang);
            } else if ("COMPLETED".equals(modelBean.getStatus())) {
                // COMPLETED sets no seal image; it hides the seal and shows the settled label
                // instead, which is why both views are reset at the top of the bind.
                viewHolder.ivStatus.setVisibility(View.INVISIBLE);
                viewHolder.tvYiJieQing.setVisibility(View.VISIBLE);
            } else if ("TRANSFERING".equals(modelBean.getStatus())) {
                viewHolder.ivStatus.setImageResource(R.mipmap.ic_seal_zhuanrangzhong);
            }

            // The click handler captures this bind's position and record; the record id goes to
            // the listener's productId argument, and taps made before a listener is set do
            // nothing.
            viewHolder.rlItemType4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, modelBean.getRecordId());
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer's position equals mList.size(), so it shows the done message when the
            // loaded rows equal mCount, e.g. 25 of 25; with 20 of 25 it shows the spinner and
            // "加载中...".
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            //已加载全部
            if (position == mCount) {
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            } else {
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    /**
     * Can be called after rows are bound, because onClick reads this field at tap time rather than
     * at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
