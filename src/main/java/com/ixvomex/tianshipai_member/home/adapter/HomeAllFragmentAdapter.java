/*
 * RecyclerView adapter for a home list. Position 0 is a header with five category tiles and an
 * auto-scrolling banner, and every later position is a project row from mList, shifted by one.
 * Nothing is shown until setmBanners supplies a non-null list, and the category list must come
 * through setmHomeTypeModels before any tile tap can do anything. Tapping a row opens
 * ProductDetailActivity with the project's projId and projStageId. Tapping tile k opens
 * HomeCategoryActivity with the k-th HomeTypeModel under HomeCategoryActivity.TYPE. Both tap
 * handlers check the network first and show a toast instead when it is down.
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
import com.ixvomex.tianshipai_member.home.activity.HomeCategoryActivity;
import com.ixvomex.tianshipai_member.home.model.HomeBannerModel;
import com.ixvomex.tianshipai_member.home.model.HomeProjectModel;
import com.ixvomex.tianshipai_member.home.model.HomeTypeModel;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;
import com.ixvomex.tianshipai_member.utils.CommonUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.ToastUtils;
import com.ixvomex.tianshipai_member.view.viewflow.CircleFlowIndicator;
import com.ixvomex.tianshipai_member.view.viewflow.ViewFlow;

import java.util.List;

public class HomeAllFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private Context mContext;
    /**
     * Held by reference, so the caller changes it and then notifies the adapter.
     */
    private List<HomeProjectModel.Project> mList;
    private int mCount;

    public void setmHomeTypeModels(List<HomeTypeModel> mHomeTypeModels) {
        this.mHomeTypeModels = mHomeTypeModels;
    }

    /**
     * Category list for the five header tiles. Tile k reads index k-1.
     */
    private List<HomeTypeModel> mHomeTypeModels;

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public void setmBanners(List<HomeBannerModel> mBanners) {
        this.mBanners = mBanners;
    }

    /**
     * Banner list. While it is null, getItemCount returns 0 and initBanner returns early.
     */
    private List<HomeBannerModel> mBanners;

    public HomeAllFragmentAdapter(Context context, List<HomeProjectModel.Project> list, int count) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // No banners gives 0 items. With banners, an empty list gives 1 item, the header alone,
        // and n projects give n+1. For example, 10 projects give 11.
        return mBanners != null ? mList.size() == 0 ? 1 : mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position is a project row.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout or the header layout to match the view type from
        // getItemViewType.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_home_type1, parent, false);
            viewHolder = new HomeAllViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.layout_home_headerview, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            HomeAllViewHolder homeAllViewHolder = (HomeAllViewHolder) holder;
            // Subtracts one because the header takes position 0, so position 1 shows mList[0].
            final HomeProjectModel.Project project = mList.get(position - 1);
            ImageLoader.getInstance().displayImage(project.getProjImg(), homeAllViewHolder.ivProjectImg);
            homeAllViewHolder.tvTitle.setText(project.getProjName());
            homeAllViewHolder.pbProject.setMax(100);
            // The percentage string is parsed as a double and truncated toward zero. For example,
            // "66.7" sets progress 66 out of 100, while the text still shows "66.7%".
            homeAllViewHolder.pbProject.setProgress((int) Double.parseDouble(project.getCompletePct()));
            homeAllViewHolder.tvProjectPbNumber.setText(project.getCompletePct() + "%");
            homeAllViewHolder.tvNumber1.setText(project.getInterest() + "%");
            homeAllViewHolder.tvNumber2.setText(project.getPurchaseAbility() + "%");
            // creditLine must be a whole-number string, or Integer.parseInt throws
            // NumberFormatException. Integer division turns it into units of 10000, so "250000"
            // shows as "￥25万" and "15000" as "￥1万".
            int creditline = Integer.parseInt(project.getCreditLine()) / 10000;
            homeAllViewHolder.tvNumber3.setText("￥" + creditline + "万");
            homeAllViewHolder.tvNumber4.setText("￥" + project.getMiniMoney());
            homeAllViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtil.checkNetWork(mContext)) {
                        ToastUtils.showToast(mContext, "网络不给力，请检查网络");
                    } else {
                        //要拿projId去查询项目详情，所以打算用应该带着projId过去再去查它的详细信息
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("projId", project.getProjId());
                        intent.putExtra("projStageId", project.getProjStageId());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // All five tiles share one listener, which tells them apart by view id.
            headerViewHolder.llType1.setOnClickListener(listener);
            headerViewHolder.llType2.setOnClickListener(listener);
            headerViewHolder.llType3.setOnClickListener(listener);
            headerViewHolder.llType4.setOnClickListener(listener);
            headerViewHolder.llType5.setOnClickListener(listener);
            // Called on every header bind, so the banner is set up again each time the header is
            // rebound.
            headerViewHolder.initBanner();
        }
    }

    /**
     * Does nothing without a network or before setmHomeTypeModels is called. Tile k reads
     * mHomeTypeModels.get(k-1), so the list needs at least k entries, or get throws
     * IndexOutOfBoundsException.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetUtil.checkNetWork(mContext)) {
                ToastUtils.showToast(mContext, "网络不给力，请检查网络");
                return;
            }
            if (mHomeTypeModels == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.ll_home_type1:
                    Intent intent = new Intent(mContext, HomeCategoryActivity.class);
                    intent.putExtra(HomeCategoryActivity.TYPE, mHomeTypeModels.get(0));
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_home_type2:
                    intent = new Intent(mContext, HomeCategoryActivity.class);
                    intent.putExtra(HomeCategoryActivity.TYPE, mHomeTypeModels.get(1));
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_home_type3:
                    intent = new Intent(mContext, HomeCategoryActivity.class);
                    intent.putExtra(HomeCategoryActivity.TYPE, mHomeTypeModels.get(2));
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_home_type4:
                    intent = new Intent(mContext, HomeCategoryActivity.class);
                    intent.putExtra(HomeCategoryActivity.TYPE, mHomeTypeModels.get(3));
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_home_type5:
                    intent = new Intent(mContext, HomeCategoryActivity.class);
                    intent.putExtra(HomeCategoryActivity.TYPE, mHomeTypeModels.get(4));
                    mContext.startActivity(intent);
                    break;
            }
        }
    };


    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llType1;
        private LinearLayout llType2;
        private LinearLayout llType3;
        private LinearLayout llType4;
        private LinearLayout llType5;
        private ViewFlow vfViewFlow;
        private CircleFlowIndicator vfiIndicator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Each tile gets a quarter of the screen width, so the five together are 5/4 of it.
            // For example, a 1080-pixel screen gives 270 per tile and 1350 in total.
            int widthItem = CommonUtils.getScreenWidth(mContext) / 4;
            llType1 = itemView.findViewById(R.id.ll_home_type1);
            ViewGroup.LayoutParams params1 = llType1.getLayoutParams();
            params1.width = widthItem;
            llType1.setLayoutParams(params1);
            llType2 = itemView.findViewById(R.id.ll_home_type2);
            ViewGroup.LayoutParams params2 = llType2.getLayoutParams();
            params2.width = widthItem;
            llType2.setLayoutParams(params2);
            llType3 = itemView.findViewById(R.id.ll_home_type3);
            ViewGroup.LayoutParams params3 = llType3.getLayoutParams();
            params3.width = widthItem;
            llType3.setLayoutParams(params3);
            llType4 = itemView.findViewById(R.id.ll_home_type4);
            ViewGroup.LayoutParams params4 = llType4.getLayoutParams();
            params4.width = widthItem;
            llType4.setLayoutParams(params4);
            llType5 = itemView.findViewById(R.id.ll_home_type5);
            ViewGroup.LayoutParams params5 = llType5.getLayoutParams();
            params5.width = widthItem;
            llType5.setLayoutParams(params5);
            vfViewFlow = itemView.findViewById(R.id.vf_viewflow);
            vfiIndicator = itemView.findViewById(R.id.vfi_indicator);
        }

        public void initBanner() {
            if (mBanners == null) {
                return;
            }
            // The side buffer is sized to the banner count.
            vfViewFlow.setmSideBuffer(mBanners.size());
            // The pager adapter is built over the same mBanners list and set to loop.
            vfViewFlow.setAdapter(new HomeImagePagerAdapter(mContext, mBanners).setInfiniteLoop(true));
            vfViewFlow.setFlowIndicator(vfiIndicator);
            vfiIndicator.requestLayout();
            vfViewFlow.setTimeSpan(3000L);
            // Starts at a large multiple of the banner count, far from position 0 of the looping
            // adapter. For example, 4 banners start at 4000.
            vfViewFlow.setSelection(mBanners.size() * 1000);
            // The auto timer starts only after the adapter, indicator, time span and selection are
            // all set.
            vfViewFlow.startAutoFlowTimer();
        }
    }

    /**
     * The views of one project row, filled in onBindViewHolder.
     */
    class HomeAllViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout llItem;
        private final ImageView ivProjectImg;
        private final ProgressBar pbProject;
        private final TextView tvProjectPbNumber;
        private final TextView tvNumber1;
        private final TextView tvNumber2;
        private final TextView tvNumber3;
        private final TextView tvNumber4;

        public HomeAllViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_home_item_title);
            llItem = itemView.findViewById(R.id.ll_home_item);
            ivProjectImg = itemView.findViewById(R.id.iv_projectimg);
            pbProject = itemView.findViewById(R.id.pb_project);
            tvProjectPbNumber = itemView.findViewById(R.id.tv_project_pbnumber);
            tvNumber1 = itemView.findViewById(R.id.tv_number1);
            tvNumber2 = itemView.findViewById(R.id.tv_number2);
            tvNumber3 = itemView.findViewById(R.id.tv_number3);
            tvNumber4 = itemView.findViewById(R.id.tv_number4);
        }
    }

    /**
     * The views of a loading-more row: a progress bar and its text.
     */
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
