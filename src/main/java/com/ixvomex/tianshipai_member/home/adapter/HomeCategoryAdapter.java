/*
 * Shows a list of project cards followed by one footer row that reports whether more items are
 * still loading. The adapter keeps the caller's list by reference, so changes to it appear only
 * after the caller notifies the adapter. getItemCount and getItemViewType put the footer in the
 * last position, and onCreateViewHolder inflates a card or footer layout for that type.
 * onBindViewHolder fills a card from one project, or sets the footer text by comparing its
 * position with mCount. Tapping a card opens ProductDetailActivity with that project's IDs and
 * status.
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

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;
    /**
     * Expected total number of projects. The footer reads "已加载全部" only when its position equals
     * this value. setmCount changes it without refreshing the footer, so the caller has to notify
     * the adapter afterwards.
     */
    private int mCount;
    private Context mContext;
    /**
     * Stored without copying; its size drives getItemCount, and with no header, positions 0 to
     * size-1 index it directly.
     */
    private List<HomeProjectModel.Project> mList;

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public HomeCategoryAdapter(Context context, List<HomeProjectModel.Project> list,int count){
        this.mContext = context;
        this.mList = list;
        this.mCount=count;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so no footer appears before data arrives; otherwise one
        // extra row holds the footer, e.g. 10 projects give 11 rows.
        return mList.size()==0?0:mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_home_type_status, parent, false);
            viewHolder=new HomeAllViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder=new FootViewHolder(view);
        }
        // getItemViewType yields only TYPE_ITEM or TYPE_FOOTER, so one branch always runs and null
        // is not returned.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position)== TYPE_ITEM) {
            HomeAllViewHolder homeAllViewHolder = (HomeAllViewHolder) holder;
            final HomeProjectModel.Project project = mList.get(position);
            ImageLoader.getInstance().displayImage(project.getProjImg(),homeAllViewHolder.ivProjectImg);
            homeAllViewHolder.tvTitle.setText(project.getProjName());//标题
            homeAllViewHolder.pbProject.setMax(100);//最大100
            // The percentage string is parsed as a double and truncated, so "87.5" fills 87 of
            // 100; a non-numeric value throws NumberFormatException during binding.
            homeAllViewHolder.pbProject.setProgress((int) Double.parseDouble(project.getCompletePct()));
            homeAllViewHolder.tvProjectPbNumber.setText(project.getCompletePct() + "%");
            homeAllViewHolder.tvNumber1.setText(project.getInterest() + "%");
            homeAllViewHolder.tvNumber2.setText(project.getPurchaseAbility() + "%");
            // The credit line must be an integer string or parseInt throws; integer division drops
            // the remainder, so "125000" shows as "￥12万".
            int creditline = Integer.parseInt(project.getCreditLine());
            homeAllViewHolder.tvNumber3.setText("￥" + creditline / 10000 + "万");
            homeAllViewHolder.tvNumber4.setText("￥" + project.getMiniMoney());
            String projStatus = project.getProjStatus();//产品状态标签处理
            // The literal sits on the left of equals, so a null status falls through to the empty
            // label instead of throwing.
            if ("1".equals(projStatus)) {
                homeAllViewHolder.tvStatus.setText("敬请期待");
            } else if ("2".equals(projStatus)) {
                homeAllViewHolder.tvStatus.setText("开放中");
            } else if ("3".equals(projStatus)) {
                homeAllViewHolder.tvStatus.setText("预热中");
            } else {
                homeAllViewHolder.tvStatus.setText("");
            }
            // Set on every bind so a recycled view opens the project it shows now, not the one it
            // held before.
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
        } else if (getItemViewType(position)== TYPE_FOOTER) {
            final FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer sits at position mList.size(), so this compares the loaded count with
            // mCount: 10 loaded with mCount 10 shows all loaded, while mCount 25 keeps the spinner
            // and "加载中...".
            if (position==mCount){
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            }else{
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    class HomeAllViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;//项目名称
        LinearLayout llItem;//整个Item的父布局
        private final ImageView ivProjectImg;//项目图片
        private final TextView tvProjectTag;//项目标签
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
            tvProjectTag= itemView.findViewById(R.id.tv_project_tag);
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
}
