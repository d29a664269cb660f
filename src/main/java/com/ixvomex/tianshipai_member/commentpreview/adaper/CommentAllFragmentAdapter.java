/*
 * Feeds a RecyclerView with a score header, one row per consumer comment, and a loading footer.
 * getItemCount and getItemViewType fix the layout: position 0 is the header, positions 1 to n hold
 * mList entries shifted by one, and position n + 1 is the footer; an empty list yields the header
 * alone. onCreateViewHolder inflates a holder for each type and onBindViewHolder fills it. The
 * header is filled from sorce, and the footer compares its own position with mCount to choose
 * between a loading and an all-loaded state.
 */
package com.ixvomex.tianshipai_member.commentpreview.adaper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.model.CommentPreviewModel;
import com.ixvomex.tianshipai_member.utils.CommonUtils;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.ScaleUtils;

import java.util.List;

public class CommentAllFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final int TYPE_ITEM = 0;
    private final int TYPE_HEADER = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Total number of comments expected; the footer reads all loaded once its position equals
     * mCount + 1.
     */
    private int mCount;
    /**
     * Score shown in the header, on the 0 to 850 scale that HeaderViewHolder sets on its progress
     * bar.
     */
    private int sorce;
    private Context mContext;
    /**
     * The caller's list object itself, not a copy, so rows appended to it show up after the caller
     * notifies this adapter.
     */
    List<CommentPreviewModel.ConsumerComment> mList;

    /**
     * Only stores the new total; nothing is rebound here, so the footer sees it on its next bind
     * after the caller notifies the adapter.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public CommentAllFragmentAdapter(Context context, List<CommentPreviewModel.ConsumerComment> list,int count,int sorce)
    {
        this.mContext = context;
        this.mList = list;
        this.mCount = count;
        this.sorce = sorce;
    }

    @Override
    public int getItemCount()
    {
        // Header and footer add two rows; with no comments only the header row is counted, so no
        // footer appears. Example: 4 comments give 6 rows.
        return mList.size() == 0?1:mList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so for an empty list the single row is a header, not a
        // footer. With 4 comments, positions 1 to 4 are items and 5 is the footer.
        return position == 0?TYPE_HEADER:(position+1)==getItemCount()?TYPE_FOOTER:TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if(viewType == TYPE_ITEM)
        {
            View view = inflater.inflate(R.layout.item_commentpreview, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        else if (viewType == TYPE_HEADER)
        {
            View view = inflater.inflate(R.layout.layout_commentpreview_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            View view = inflater.inflate(R.layout.layout_footview, parent, false);
            viewHolder = new FootViewHolder(view);
        }


        // Stays null only for a type other than the three that getItemViewType returns.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        if (getItemViewType(position)==TYPE_ITEM)
        {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // Minus one skips the header row, so position 1 binds mList index 0.
            CommentPreviewModel.ConsumerComment consumerComment = mList.get(position-1);
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(consumerComment.getGravatar()),viewHolder.ivCommentPic);

            viewHolder.tvCommentNickName.setText(consumerComment.getNickname());
            // Star values -2 through 2 map to five labels ordered from least to most satisfied.
            if(-2 == consumerComment.getStar())
            {
                viewHolder.tvCommentStar.setText("很不满意");
            }
            else if (-1 == consumerComment.getStar())
            {
                viewHolder.tvCommentStar.setText("不满意");
            }
            else if(consumerComment.getStar()==0)
            {
                viewHolder.tvCommentStar.setText("一般");
            }
            else if(1 == consumerComment.getStar())
            {
                viewHolder.tvCommentStar.setText("满意");
            }
            else if(2 == consumerComment.getStar())
            {
                viewHolder.tvCommentStar.setText("非常满意");
            }
            viewHolder.tvCommentAddTime.setText(DateUtils.parseISOStrDateToStr(consumerComment.getAddtime()));
            viewHolder.tvCommentContent.setText(consumerComment.getContent());
            viewHolder.tvShopName.setText(consumerComment.getShop());

            List<String> images = consumerComment.getImages();

            // Up to five thumbnails are shown, and images past the fifth are not displayed. Slots
            // 2 to 5 are hidden first because holders are reused, so a row with fewer images does
            // not keep an earlier row's pictures: with 3 images, slots 1 to 3 show and slots 4 and
            // 5 stay hidden.
            if(images.size()>0)
            {
                viewHolder.hsCommentImgs.setVisibility(View.VISIBLE);
                viewHolder.ivCommentOneImg1.setVisibility(View.VISIBLE);
                viewHolder.ivCommentOneImg2.setVisibility(View.GONE);
                viewHolder.ivCommentOneImg3.setVisibility(View.GONE);
                viewHolder.ivCommentOneImg4.setVisibility(View.GONE);
                viewHolder.ivCommentOneImg5.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)),viewHolder.ivCommentOneImg1);
                if(images.size()>1){
                    viewHolder.ivCommentOneImg2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)), viewHolder.ivCommentOneImg2);
                }
                if(images.size()>2){
                    viewHolder.ivCommentOneImg3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)), viewHolder.ivCommentOneImg3);
                }
                if(images.size()>3){
                    viewHolder.ivCommentOneImg4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)), viewHolder.ivCommentOneImg4);
                }
                if(images.size()>4){
                    viewHolder.ivCommentOneImg5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)), viewHolder.ivCommentOneImg5);
                }
            }else
            {
                viewHolder.hsCommentImgs.setVisibility(View.GONE);
            }

            // The nested list gets a new layout manager and a new AppendCommentAdapter on every
            // bind, built over this comment's own getComments list.
            viewHolder.recycViewComment.setLayoutManager(new LinearLayoutManager(mContext));
            viewHolder.recycViewComment.setAdapter(new AppendCommentAdapter(mContext,consumerComment.getComments()));
        } else if (getItemViewType(position)==TYPE_HEADER)
        {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // The bar's max is 850, set once in HeaderViewHolder, so setProgress takes the raw
            // score.
            headerViewHolder.tvNumber.setText(String.valueOf(sorce)+"分");
            headerViewHolder.pbProgressBar.setProgress(sorce);

            // move the score label along the progress bar to the current score
            int mMeasuredWidth= CommonUtils.getScreenWidth(mContext)- ScaleUtils.dip2px(mContext,60);
            // The score as a fraction of 850; the 850.0 literal forces floating-point division so
            // that scores below 850 are not truncated to 0.
            double mProgress =sorce/850.0;
            double mProgressWidth = mMeasuredWidth * mProgress;
            LinearLayout.LayoutParams mParams= (LinearLayout.LayoutParams) headerViewHolder.tvNumber.getLayoutParams();
            int mLeftMargin =ScaleUtils.dip2px(mContext,30);
            // The label's left margin is the filled length of the bar, plus the 30 dp offset,
            // minus 20 px. Example: on a 1080 px screen where dip2px gives 180 for 60 and 90 for
            // 30, the bar is 900 px wide; score 425 is 0.5 of that, so the margin is 450 + 90 - 20
            // = 520.
            mParams.leftMargin=(int) mProgressWidth+mLeftMargin-20;
            headerViewHolder.tvNumber.setLayoutParams(mParams);
        }else if(getItemViewType(position)==TYPE_FOOTER){
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer sits at mList.size() + 1, so this holds once as many comments are loaded
            // as mCount. Example: mCount 12 with 12 loaded puts the footer at 13, which reads all
            // loaded; with 10 loaded the footer is at 11 and shows the spinner.
            if(position == mCount+1){
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            }else{
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }

    /**
     * Looks each item view up once per holder, so binding does not search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView ivCommentPic;
        private final TextView tvCommentNickName;
        private final TextView tvCommentStar;
        private final TextView tvCommentAddTime;
        private final HorizontalScrollView hsCommentImgs;
        private final ImageView ivCommentOneImg1;
        private final ImageView ivCommentOneImg2;
        private final ImageView ivCommentOneImg3;
        private final ImageView ivCommentOneImg4;
        private final ImageView ivCommentOneImg5;
        private final TextView tvCommentContent;
        private final TextView tvShopName;
        private final RecyclerView recycViewComment;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
            ivCommentPic = itemView.findViewById(R.id.iv_comment_gravatar);
            tvCommentNickName = itemView.findViewById(R.id.tv_comment_nickname);
            tvCommentStar = itemView.findViewById(R.id.tv_comment_star);
            tvCommentAddTime = itemView.findViewById(R.id.tv_comment_addtime);
            tvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            hsCommentImgs = itemView.findViewById(R.id.hs_comment_imgs);
            ivCommentOneImg1 = itemView.findViewById(R.id.iv_comment_one_img1);
            ivCommentOneImg2 = itemView.findViewById(R.id.iv_comment_one_img2);
            ivCommentOneImg3 = itemView.findViewById(R.id.iv_comment_one_img3);
            ivCommentOneImg4 = itemView.findViewById(R.id.iv_comment_one_img4);
            ivCommentOneImg5 = itemView.findViewById(R.id.iv_comment_one_img5);
            tvShopName = itemView.findViewById(R.id.tv_shopname);
            recycViewComment = itemView.findViewById(R.id.recycl_view_comment);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar pbProgressBar;
        private TextView tvNumber;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            pbProgressBar = itemView.findViewById(R.id.pb_progressbar);
            tvNumber = itemView.findViewById(R.id.tv_number);
            init();
        }
        /**
         * Fixes the bar's range at 850, the same divisor the header bind uses to place the score
         * label.
         */
        private void init() {
            pbProgressBar.setMax(850);
        }
    }
    class FootViewHolder extends RecyclerView.ViewHolder{
        private final ProgressBar pbLoadingMore;
        private final TextView tvLoadingMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }
}
