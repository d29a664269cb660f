/*
 * Backs a RecyclerView list of transfer projects with a sort header at position 0, one row per
 * project, and a load-more footer at the end. The header's view holder stores its sort labels and
 * icons in adapter fields, so the shared click listener and changeSortView can restyle them, and
 * both work only once the header row has been created. Each header click resets all sort widgets,
 * highlights the tapped one, derives a sort code and hands it to the registered
 * OnHeaderSortClickListener. The footer compares its position with mCount to choose between a
 * spinner and an all-loaded message.
 */
package com.ixvomex.tianshipai_member.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.home.model.HomeZRModel;
import com.ixvomex.tianshipai_member.product.activity.ProductZRDetailActivity;

import java.util.List;

/**
 * @desc  项目 Recycleview 主页转让
 */
public class HometZRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_HEADER = 1;  //顶部微调栏HeaderView
    private static final int TYPE_FOOTER = 2;  //底部FooterView
    private Context mContext;
    private List<HomeZRModel.ZRProject> mList;
    /**
     * Target item total: the footer reads as fully loaded once its position equals mCount + 1,
     * that is once the list holds mCount projects.
     */
    private int mCount;
    /**
     * These header widgets are assigned by HeaderViewHolder's constructor, not by this class, so
     * they stay null until the header row is created; changeSortView and listener dereference
     * them.
     */
    private TextView tvMoRen;
    private TextView tvZRJine;
    private TextView tvWxfbuchang;
    private TextView tvShqixian;
    private ImageView ivSYQXpic;
    private ImageView ivWXFBCpic;
    private ImageView ivZRpic;
    private OnHeaderSortClickListener onHeaderSortClickListener;
    /**
     * If no listener is set, header clicks still restyle the sort bar but no sort code is
     * delivered.
     */
    public void setOnHeaderSortClickListener(OnHeaderSortClickListener onHeaderSortClickListener) {
        this.onHeaderSortClickListener = onHeaderSortClickListener;
    }

    //传入数据  context
    public HometZRAdapter(Context context, List<HomeZRModel.ZRProject> list, int count) {
        this.mContext = context;
        this.mList = list;
        this.mCount = count;
    }

    /**
     * Only stores the value; the footer text changes only when the footer row is bound again.
     */
    public void setmCount(int mCount) {this.mCount = mCount;}

    //决定Recycleview中有多少个条目
    @Override
    public int getItemCount() {
        // With an empty list there is one row, and getItemViewType makes position 0 the header, so
        // no footer shows. With 3 projects the count is 5: header at 0, items at 1 to 3, footer at
        // 4.
        return mList.size() == 0 ? 1 : mList.size() + 2;  //多出Header和加载更多
    }

    //根据位置返回对应的ViewType
    public int getItemViewType(int position) {
        if (position == 0) {  //第一条为HeaderView
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;   //最后一条为FooterView
        } else {
            return TYPE_ITEM;     //中间为ItemView
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_ITEM) {
            // attachToRoot is false so the row gets layout params from the RecyclerView while the
            // RecyclerView does the attaching.
            view = inflater.inflate(R.layout.item_home_type0, parent, false);
            viewHolder = new HomeAllViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.layout_home_headerviewzr3, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            HomeAllViewHolder homeAllViewHolder = (HomeAllViewHolder) holder;
            final HomeZRModel.ZRProject zrProject = mList.get(position - 1);  //-1是由于第一条是header
            ImageLoader.getInstance().displayImage(zrProject.getProjImg(), homeAllViewHolder.ivProjectImg);
            homeAllViewHolder.tvTitle.setText(zrProject.getProjName());
            homeAllViewHolder.tvNumber1.setText(zrProject.getInterest() + "%");
            homeAllViewHolder.tvNumber2.setText(zrProject.getPurchaseAbility() + "%");
            homeAllViewHolder.tvNumber3.setText("￥" + zrProject.getMoney());
            homeAllViewHolder.tvNumber4.setText(zrProject.getSurplusMonth() + "月");
            // The listener is set again on every bind so a recycled row opens the project it now
            // shows; zrProject is final so the anonymous class can capture it.
            homeAllViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(mContext, ProductZRDetailActivity.class);
                    // The detail screen receives both ids as extras under the keys projId and
                    // projStageId.
                    mIntent.putExtra("projId", zrProject.getProjId());
                    mIntent.putExtra("projStageId", zrProject.getProjStageId());
                    mContext.startActivity(mIntent);
                }
            });
        } else if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // All four header targets share one listener that tells them apart by view id; tvMoRen
            // is reached through the adapter field set in HeaderViewHolder.
            tvMoRen.setOnClickListener(listener);
            headerViewHolder.llZRmoney.setOnClickListener(listener);
            headerViewHolder.llWXFBC.setOnClickListener(listener);
            headerViewHolder.llSYQX.setOnClickListener(listener);
        } else if (getItemViewType(position) == TYPE_FOOTER) { //若显示当前position的底部FooterView,position值为上条目的position值+1(即到底部的时候)
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // With mCount 10 and 10 projects the footer sits at position 11 and reads all loaded;
            // with 5 projects it sits at 6 and keeps the spinner.
            if (position == mCount + 1) {
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            } else {
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    //顶部排序栏
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llZRmoney;
        private final LinearLayout llWXFBC;
        private final LinearLayout llSYQX;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Writes into adapter fields, so a second header holder would repoint them to the
            // newest header view.
            tvMoRen = itemView.findViewById(R.id.tv_moren);
            llZRmoney = itemView.findViewById(R.id.ll_zrmoney);
            llWXFBC = itemView.findViewById(R.id.ll_wxfbc);
            llSYQX = itemView.findViewById(R.id.ll_syqx);
            ivSYQXpic = itemView.findViewById(R.id.iv_syqx_pic);
            ivWXFBCpic = itemView.findViewById(R.id.iv_wxfbc_pic);
            ivZRpic = itemView.findViewById(R.id.iv_zrpic);
            tvZRJine = itemView.findViewById(R.id.tv_zrjine);
            tvWxfbuchang = itemView.findViewById(R.id.tv_wxfbuchang);
            tvShqixian = itemView.findViewById(R.id.tv_shqixian);
        }
    }

    //点击变换颜色标志
    boolean isSelectxfqy = true;   //true 从低到高       false 从高到低
    /**
     * Each flag belongs to one column: isSelectxfqy drives ll_zrmoney, isSelectwxfbc drives
     * ll_wxfbc and isSelectrgje drives ll_syqx. Flags are not reset when another column is chosen,
     * so returning to a column continues its own alternation.
     */
    boolean isSelectwxfbc = true;
    boolean isSelectrgje = true;
    /**
     * Last code sent to the callback; null stands for the default order.
     */
    String sortCode = null;  //用于参数请求标记

    //微调Header点击事件 监听
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The reset must come first so only the column handled below ends up highlighted.
            changeSortView();    //先统一刷新视图
            switch (view.getId()) {
                case R.id.tv_moren:  //默认排序
                    tvMoRen.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    sortCode = null;
                    break;

                case R.id.ll_zrmoney:  //转让金额L
                    tvZRJine.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    // First tap sends "5" with the low-to-high icon, the flag flips, and the next
                    // tap on this column sends "6"; the pairs "1"/"2" and "3"/"4" alternate the
                    // same way below.
                    if (isSelectxfqy) {  //true 从低到高       false 从高到低
                        ivZRpic.setImageResource(R.mipmap.ic_filter_lowtoup);
                        sortCode = "5";
                    } else {
                        ivZRpic.setImageResource(R.mipmap.ic_filter_uptolow);
                        sortCode = "6";
                    }
                    isSelectxfqy = !isSelectxfqy;
                    break;

                case R.id.ll_wxfbc:  //尾息返本偿L
                    tvWxfbuchang.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    if (isSelectwxfbc) {  //true 从低到高       false 从高到低
                        ivWXFBCpic.setImageResource(R.mipmap.ic_filter_lowtoup);
                        sortCode = "1";  //从低到高
                    } else {
                        ivWXFBCpic.setImageResource(R.mipmap.ic_filter_uptolow);
                        sortCode = "2";  //从高到低
                    }
                    isSelectwxfbc = !isSelectwxfbc;
                    break;

                case R.id.ll_syqx:  //剩余期限L
                    tvShqixian.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    if (isSelectrgje) {
                        ivSYQXpic.setImageResource(R.mipmap.ic_filter_lowtoup);
                        sortCode = "3";
                    } else {
                        ivSYQXpic.setImageResource(R.mipmap.ic_filter_uptolow);
                        sortCode = "4";
                    }
                    isSelectrgje = !isSelectrgje;
                    break;
            }
            // Fires for every header click, the default one included, where sortCode is null.
            if (onHeaderSortClickListener != null) {
                onHeaderSortClickListener.headerSortClick(sortCode);
            }
        }
    };

    //排序筛选回调
    public interface OnHeaderSortClickListener {
        /**
         * sortCode is null when the default order was chosen, otherwise one of the codes "1" to
         * "6".
         */
        void headerSortClick(String sortCode);
    }

    class HomeAllViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        private final ImageView ivProjectImg;
        TextView tvTitle;
        private final TextView tvNumber1;
        private final TextView tvNumber2;
        private final TextView tvNumber3;
        private final TextView tvNumber4;

        public HomeAllViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_home_item);
            tvTitle = itemView.findViewById(R.id.tv_home_item_title);
            ivProjectImg = itemView.findViewById(R.id.iv_projectimg);
            tvNumber1 = itemView.findViewById(R.id.tv_number1);
            tvNumber2 = itemView.findViewById(R.id.tv_number2);
            tvNumber3 = itemView.findViewById(R.id.tv_number3);
            tvNumber4 = itemView.findViewById(R.id.tv_number4);
        }
    }

    //底部刷新
    class FootViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar pbLoadingMore;
        private final TextView tvLoadingMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }

    //Header筛选排序点击后,解除所有选中状态
    private void changeSortView() {
        // Sets every icon to the unselected image and all four labels to c_3, before the listener
        // applies c_7 and a direction icon to the chosen one.
        ivSYQXpic.setImageResource(R.mipmap.ic_filter_noselect);
        ivWXFBCpic.setImageResource(R.mipmap.ic_filter_noselect);
        ivZRpic.setImageResource(R.mipmap.ic_filter_noselect);
        tvMoRen.setTextColor(mContext.getResources().getColor(R.color.c_3));
        tvZRJine.setTextColor(mContext.getResources().getColor(R.color.c_3));
        tvWxfbuchang.setTextColor(mContext.getResources().getColor(R.color.c_3));
        tvShqixian.setTextColor(mContext.getResources().getColor(R.color.c_3));

    }
}
