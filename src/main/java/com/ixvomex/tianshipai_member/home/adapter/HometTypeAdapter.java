/*
 * Shows a sortable project list: row 0 is a sort header, rows 1 to n are project cards, and a
 * final footer reports loading state. The header's constructor stores its views in adapter fields,
 * which the shared listener and changeSortView then restyle. A tap resets every sort control,
 * highlights the tapped one, flips that column's direction and hands the resulting sort code to
 * the registered OnHeaderSortClickListener. The adapter itself never reorders mList. Cards open
 * ProductDetailActivity on tap.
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
import com.ixvomex.tianshipai_member.home.model.HomeProjectModel;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;

import java.util.List;

public class HometTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_HEADER = 1;//头部标记
    private static final int TYPE_ITEM = 0;//内容标记
    private static final int TYPE_FOOTER = 2;//底部标记

    private Context mContext;
    private List<HomeProjectModel.Project> mList;
    /**
     * Expected total number of projects; the footer shows all loaded only when its position equals
     * mCount+1, i.e. when mList.size() equals mCount.
     */
    private int mCount;
    boolean isSelectxfqy=true;//授信额度排序方向
    boolean isSelectwxfbc=true;//收益率排序方向
    boolean isSelectrgje=true;//期限排序方向
    /**
     * These header views are assigned by HeaderViewHolder's constructor, not here, so they stay
     * null until the header row is created; changeSortView and the listener run only from header
     * taps, after that point.
     */
    private ImageView ivSYQXpic;
    private ImageView ivWXFBCpic;
    private ImageView ivZRpic;
    private TextView tvMoRen;
    private TextView tvZRJine;
    private TextView tvWxfbuchang;
    private TextView tvShqixian;
    /**
     * Last chosen sort code, null for the default order; it keeps its value between taps and is
     * what the callback receives.
     */
    String sortCode=null;
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public HometTypeAdapter(Context context, List<HomeProjectModel.Project> list,int count){
        this.mContext = context;
        this.mList = list;
        this.mCount=count;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so neither header nor footer appears; 10 projects give 12
        // rows: header, 10 cards, footer.
        return mList.size()==0?0:mList.size() + 2;//头部和底部各加1
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 projects, position 0 is the header, 11 is the footer and 1 to 10 are cards.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_home_type_status, parent, false);
            viewHolder = new HomeAllViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.layout_home_headerview2, parent, false);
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
            final HomeAllViewHolder homeAllViewHolder = (HomeAllViewHolder) holder;
            // Shifted by one for the header, so position 1 binds mList.get(0).
            final HomeProjectModel.Project project = mList.get(position - 1);
            ImageLoader.getInstance().displayImage(project.getProjImg(),homeAllViewHolder.ivProjectImg);
            homeAllViewHolder.tvTitle.setText(project.getProjName());//标题
            homeAllViewHolder.pbProject.setMax(100);//最大100
            // "87.5" is truncated to 87 of 100; a non-numeric string throws NumberFormatException.
            homeAllViewHolder.pbProject.setProgress((int) Double.parseDouble(project.getCompletePct()));
            homeAllViewHolder.tvProjectPbNumber.setText(project.getCompletePct() + "%");
            homeAllViewHolder.tvNumber1.setText(project.getInterest() + "%");
            homeAllViewHolder.tvNumber2.setText(project.getPurchaseAbility() + "%");
            // Integer division drops the remainder, so "125000" shows as "￥12万"; a non-integer
            // string makes parseInt throw.
            int creditline = Integer.parseInt(project.getCreditLine());
            homeAllViewHolder.tvNumber3.setText("￥" + creditline / 10000 + "万");
            homeAllViewHolder.tvNumber4.setText("￥" + project.getMiniMoney());

            String projStatus = project.getProjStatus();//产品状态标签处理
            if ("1".equals(projStatus)) {
                homeAllViewHolder.tvStatus.setText("敬请期待");
            } else if ("2".equals(projStatus)) {
                homeAllViewHolder.tvStatus.setText("开放中");
            } else if ("3".equals(projStatus)) {
                homeAllViewHolder.tvStatus.setText("预热中");
            }
            else {
                homeAllViewHolder.tvStatus.setText("");
            }
            // Rebound on every bind so a recycled card opens the project it now shows.
            homeAllViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("projId",project.getProjId());//传入产品ID
                    intent.putExtra("projStageId",project.getProjStageId());//传入项目阶段ID
                    intent.putExtra("status",project.getProjStatus());//传入项目状态
                    mContext.startActivity(intent);
                }
            });
        }else if (getItemViewType(position) == TYPE_HEADER) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // tvMoRen is the adapter field set by the header's constructor, not a holder
                // field; all four controls share one listener that tells them apart by view id.
                tvMoRen.setOnClickListener(listener);//默认
                headerViewHolder.llZRmoney.setOnClickListener(listener);//授信额度
                headerViewHolder.llWXFBC.setOnClickListener(listener);//收益率
                headerViewHolder.llSYQX.setOnClickListener(listener);//期限
            } else if (getItemViewType(position) == TYPE_FOOTER) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer is at mList.size()+1, so 10 loaded with mCount 10 shows all loaded; any
            // other count keeps the spinner.
            if (position==mCount+1){
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            }else {
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }


    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets every icon and label first, so only the tapped control stays highlighted
            // after the switch.
            changeSortView();
            switch (v.getId()){
                case R.id.tv_moren:
                    tvMoRen.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    // Default clears the code without touching the three direction flags, so a
                    // column resumes the direction it had reached.
                    sortCode=null;
                    break;
                case R.id.ll_zrmoney:
                    tvZRJine.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    // Each column flips only its own flag, so repeated taps on this column give
                    // "5", "6", "5"; switching columns leaves the other flags as they were.
                    if (isSelectxfqy) {
                        ivZRpic.setImageResource(R.mipmap.ic_filter_lowtoup);
                        sortCode="5";
                    }else {
                        sortCode="6";
                        ivZRpic.setImageResource(R.mipmap.ic_filter_uptolow);
                    }
                    isSelectxfqy=!isSelectxfqy;
                    break;
                case R.id.ll_wxfbc:
                    tvWxfbuchang.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    if (isSelectwxfbc) {
                        ivWXFBCpic.setImageResource(R.mipmap.ic_filter_lowtoup);
                        sortCode="1";
                    }else {
                        sortCode="2";
                        ivWXFBCpic.setImageResource(R.mipmap.ic_filter_uptolow);
                    }
                    isSelectwxfbc=!isSelectwxfbc;
                    break;
                case R.id.ll_syqx:
                    tvShqixian.setTextColor(mContext.getResources().getColor(R.color.c_7));
                    if (isSelectrgje) {
                        ivSYQXpic.setImageResource(R.mipmap.ic_filter_lowtoup);
                        sortCode="7";
                    }else {
                        sortCode="8";
                        ivSYQXpic.setImageResource(R.mipmap.ic_filter_uptolow);
                    }
                    isSelectrgje=!isSelectrgje;
                    break;
            }

            // With no registered listener, taps change only the header's look and sortCode.
            if(onHeaderSortClickListener!=null){
                onHeaderSortClickListener.headerSortClick(sortCode);
            }
        }
    };
    private void changeSortView(){
        ivSYQXpic.setImageResource(R.mipmap.ic_filter_noselect);
        ivWXFBCpic.setImageResource(R.mipmap.ic_filter_noselect);
        ivZRpic.setImageResource(R.mipmap.ic_filter_noselect);
        tvMoRen.setTextColor(mContext.getResources().getColor(R.color.c_3));
        tvZRJine.setTextColor(mContext.getResources().getColor(R.color.c_3));
        tvWxfbuchang.setTextColor(mContext.getResources().getColor(R.color.c_3));
        tvShqixian.setTextColor(mContext.getResources().getColor(R.color.c_3));
    }
    /**
     * Writes the shared header views into adapter fields, so a newly created header replaces the
     * references the listener uses; its own fields hold just the three column containers.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llZRmoney;
        private final LinearLayout llWXFBC;
        private final LinearLayout llSYQX;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvMoRen = itemView.findViewById(R.id.tv_moren);
            llZRmoney= itemView.findViewById(R.id.ll_zrmoney);
            llWXFBC= itemView.findViewById(R.id.ll_wxfbc);
            llSYQX= itemView.findViewById(R.id.ll_syqx);
            ivSYQXpic= itemView.findViewById(R.id.iv_syqx_pic);
            ivWXFBCpic= itemView.findViewById(R.id.iv_wxfbc_pic);
            ivZRpic= itemView.findViewById(R.id.iv_zrpic);
            tvZRJine= itemView.findViewById(R.id.tv_zrjine);
            tvWxfbuchang= itemView.findViewById(R.id.tv_wxfbuchang);
            tvShqixian= itemView.findViewById(R.id.tv_shqixian);
        }
    }
    class HomeAllViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;//项目名称
        LinearLayout llItem;//整个Item的父布局
        private final ImageView ivProjectImg;//项目图片
        private final ProgressBar pbProject;//项目完成进度
        private final TextView tvProjectPbNumber;//项目完成数字
        private final TextView tvNumber1;//收益率7.0%
        private final TextView tvNumber2;//安全指数7.0%
        private final TextView tvNumber3;//授信额度万
        private final TextView tvNumber4;//起投金额
        private final TextView tvStatus;//状态
        public HomeAllViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_home_item_title);
            llItem = itemView.findViewById(R.id.ll_home_item);
            ivProjectImg= itemView.findViewById(R.id.iv_projectimg);
            pbProject= itemView.findViewById(R.id.pb_project);
            tvProjectPbNumber= itemView.findViewById(R.id.tv_project_pbnumber);
            tvNumber1= itemView.findViewById(R.id.tv_number1);
            tvNumber2= itemView.findViewById(R.id.tv_number2);
            tvNumber3= itemView.findViewById(R.id.tv_number3);
            tvNumber4= itemView.findViewById(R.id.tv_number4);
            tvStatus= itemView.findViewById(R.id.tv_status);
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
    /**
     * Receives the code after each header tap: null for default, or "1"/"2", "5"/"6" or "7"/"8"
     * for the three columns, the first of each pair on a column's first tap.
     */
    public interface OnHeaderSortClickListener{
        void headerSortClick(String sortCode);
    }
    private OnHeaderSortClickListener onHeaderSortClickListener;

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnHeaderSortClickListener(OnHeaderSortClickListener onHeaderSortClickListener) {
        this.onHeaderSortClickListener = onHeaderSortClickListener;
    }
}
