/*
 * Shows project search results as a vertical list of project cards, followed by one footer row
 * that reports whether more results are loading. The footer appears only when the list is
 * non-empty. mCount is the total result count the caller expects. The caller updates it through
 * setmCount and compares it with the footer's position to choose the footer text. Binding a card
 * fills in the image, progress, figures and status label, and sets a click handler that opens the
 * project's detail screen.
 */
package com.ixvomex.tianshipai_member.search.adapter;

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

public class HomeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 2;
    private Context mContext;
    private List<HomeProjectModel.Project> mList;
    private static final int TYPE_ITEM = 0;

    /**
     * Call before refreshing the list so the footer compares its position against the latest
     * total.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    /**
     * Expected total number of projects; the footer shows the finished text once the loaded list
     * reaches this size.
     */
    private int mCount;

    public HomeSearchAdapter(Context ctx, List<HomeProjectModel.Project> list, int count) {
        this.mContext = ctx;
        this.mList = list;
        this.mCount = count;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no lone footer shows; otherwise one footer row follows
        // the data, e.g. 5 projects give 6 rows.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer, so with 5 projects position 5 is TYPE_FOOTER and
        // positions 0 to 4 are items.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_home_type_status, parent, false);
            holder = new HomeAllViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.layout_footview, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            final HomeAllViewHolder allHolder = (HomeAllViewHolder) holder;
            // Item positions run from 0 to mList.size() - 1, so they index the list directly; the
            // footer is never bound here.
            final HomeProjectModel.Project project = mList.get(position);
            ImageLoader.getInstance().displayImage(project.getProjImg(), allHolder.ivProjectImg);
            allHolder.tvTitle.setText(project.getProjName());
            allHolder.pbProject.setMax(100);
            // The percentage string is parsed and truncated toward zero, e.g. "87.6" gives
            // progress 87 of 100; a non-numeric string throws NumberFormatException.
            allHolder.pbProject.setProgress((int) Double.parseDouble(project.getCompletePct()));
            allHolder.tvProjectPbNumber.setText(project.getCompletePct() + "%");
            allHolder.tvNumber1.setText(project.getInterest() + "%");
            allHolder.tvNumber2.setText(project.getPurchaseAbility() + "%");
            // Integer division turns the credit line into units of ten thousand, e.g. "1250000"
            // gives 125 and "5000" gives 0; a string with a decimal point fails Integer.parseInt.
            int creditline = Integer.parseInt(project.getCreditLine()) / 10000;
            allHolder.tvNumber3.setText("￥" + creditline + "万");
            allHolder.tvNumber4.setText("￥" + project.getMiniMoney());

            // Codes "1", "2" and "3" map to three status labels; any other value, including null,
            // clears the text so a recycled holder never keeps a previous card's label.
            String projStatus = project.getProjStatus();
            if ("1".equals(projStatus)) {
                allHolder.tvStatus.setText("敬请期待");
            } else if ("2".equals(projStatus)) {
                allHolder.tvStatus.setText("开放中");
            } else if ("3".equals(projStatus)) {
                allHolder.tvStatus.setText("预热中");
            } else {
                allHolder.tvStatus.setText("");
            }

            // A new listener is set on every bind, so a recycled row always opens the project it
            // currently shows; the captured project supplies the id, stage id and status extras.
            allHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("projId", project.getProjId());
                    intent.putExtra("projStageId", project.getProjStageId());
                    intent.putExtra("status", project.getProjStatus());
                    mContext.startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // The footer's position equals mList.size(), so this is true when the loaded count
            // equals mCount, e.g. 20 loaded of 20 hides the spinner; any other count keeps the
            // loading text and spinner visible.
            if (position == mCount) {
                footHolder.pbLoadingMore.setVisibility(View.GONE);
                footHolder.tvLoadingMore.setText("已加载全部");
            } else {
                footHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    // 脚布局
    class FootViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar pbLoadingMore;
        private final TextView tvLoadingMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            // Footer views are looked up once per holder and reused across binds.
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);

        }
    }


    class HomeAllViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivProjectImg;
        TextView tvTitle;
        private final TextView tvStatus;
        private final ProgressBar pbProject;
        private final TextView tvProjectPbNumber;
        private final TextView tvNumber1;
        private final TextView tvNumber2;
        private final TextView tvNumber3;
        private final TextView tvNumber4;

        LinearLayout llItem;


        public HomeAllViewHolder(View itemView) {
            super(itemView);
            // Every card view is resolved once when the holder is created, so onBindViewHolder
            // only sets values.
            tvTitle = itemView.findViewById(R.id.tv_home_item_title);
            llItem = itemView.findViewById(R.id.ll_home_item);
            ivProjectImg = itemView.findViewById(R.id.iv_projectimg);

            pbProject = itemView.findViewById(R.id.pb_project);
            tvProjectPbNumber = itemView.findViewById(R.id.tv_project_pbnumber);

            tvNumber1 = itemView.findViewById(R.id.tv_number1);
            tvNumber2 = itemView.findViewById(R.id.tv_number2);
            tvNumber3 = itemView.findViewById(R.id.tv_number3);
            tvNumber4 = itemView.findViewById(R.id.tv_number4);

            tvStatus = itemView.findViewById(R.id.tv_status);

        }
    }

}
