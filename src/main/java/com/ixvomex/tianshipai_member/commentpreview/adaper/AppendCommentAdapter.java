/*
 * Binds a list of follow-up entries into RecyclerView rows inflated from item_appendcomment, one
 * row per entry. Each row gets a label chosen from the entry's appended flag, the entry's text and
 * a horizontal strip of up to five images loaded through ImageLoader. ItemViewHolder caches the
 * row's views when the row is created, so binding only sets text, visibility and images.
 */
package com.ixvomex.tianshipai_member.commentpreview.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.model.CommentPreviewModel;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;

import java.util.List;

public class AppendCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CommentPreviewModel.ConsumerComment.AppendBackComments> mComments;

    /**
     * The list is stored, not copied, so changes the caller makes to it show up only after the
     * adapter is notified.
     */
    public AppendCommentAdapter(Context context, List<CommentPreviewModel.ConsumerComment.AppendBackComments> consumerComments) {
        mContext = context;
        mComments = consumerComments;
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appendcomment, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        CommentPreviewModel.ConsumerComment.AppendBackComments appendBackComments = mComments.get(position);
        // A flag of 0 marks a shop reply and 1 an appended comment; any other value leaves the
        // label text the recycled row already had.
        if (appendBackComments.getAppended() == 0) {
            itemViewHolder.tvAppendCommentType.setText("店铺回复");
        } else if (1 == appendBackComments.getAppended()) {
            itemViewHolder.tvAppendCommentType.setText("追加评论");
        }
        itemViewHolder.tvAppendComContent.setText(appendBackComments.getContent());
        List<String> images = appendBackComments.getImages();
        // Every slot after the first is hidden before the checks below, because a recycled row may
        // still show images from a longer list. Example: three images leave slots 1 to 3 visible
        // and slots 4 and 5 gone, and a list of seven shows only the first five.
        if (images.size() > 0) {
            itemViewHolder.hsAppendComImgs.setVisibility(View.VISIBLE);
            itemViewHolder.ivAppendComTwo1.setVisibility(View.VISIBLE);
            itemViewHolder.ivAppendComTwo2.setVisibility(View.GONE);
            itemViewHolder.ivAppendComTwo3.setVisibility(View.GONE);
            itemViewHolder.ivAppendComTwo4.setVisibility(View.GONE);
            itemViewHolder.ivAppendComTwo5.setVisibility(View.GONE);

            // Each stored path goes through ImagePathUtils before ImageLoader loads it into the
            // slot.
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)), itemViewHolder.ivAppendComTwo1);
            if (images.size() > 1) {
                itemViewHolder.ivAppendComTwo2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)), itemViewHolder.ivAppendComTwo2);
            }

            if (images.size() > 2) {
                itemViewHolder.ivAppendComTwo3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)), itemViewHolder.ivAppendComTwo3);
            }
            if (images.size() > 3) {
                itemViewHolder.ivAppendComTwo4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)), itemViewHolder.ivAppendComTwo4);
            }
            if (images.size() > 4) {
                itemViewHolder.ivAppendComTwo5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)), itemViewHolder.ivAppendComTwo5);
            }
        } else {
            // With no images the whole strip is hidden, so an empty list takes no space in the
            // row.
            itemViewHolder.hsAppendComImgs.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once, when the row is created, so binding only changes their
     * content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvAppendCommentType;//追加评论 店铺回复
        private final TextView tvAppendComContent; //追加评论内容
        private final HorizontalScrollView hsAppendComImgs;   //追加评论图片
        private final ImageView ivAppendComTwo1, ivAppendComTwo2, ivAppendComTwo3, ivAppendComTwo4, ivAppendComTwo5;//数量1--5

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvAppendCommentType = itemView.findViewById(R.id.tv_appendcomment_type);
            tvAppendComContent = itemView.findViewById(R.id.tv_appendcomment_content);
            hsAppendComImgs = itemView.findViewById(R.id.hs_appendcom_imgs);
            ivAppendComTwo1 = itemView.findViewById(R.id.iv_appendcom_two1);
            ivAppendComTwo2 = itemView.findViewById(R.id.iv_appendcom_two2);
            ivAppendComTwo3 = itemView.findViewById(R.id.iv_appendcom_two3);
            ivAppendComTwo4 = itemView.findViewById(R.id.iv_appendcom_two4);
            ivAppendComTwo5 = itemView.findViewById(R.id.iv_appendcom_two5);
        }
    }
}
