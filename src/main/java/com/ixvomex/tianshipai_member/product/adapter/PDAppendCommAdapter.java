/*
 * Shows the follow-up entries of one product comment as rows in a RecyclerView. Each row shows a
 * label picked from the entry's appended flag, the entry's text, and up to five images loaded
 * through the shared ImageLoader. The list given to the constructor is kept by reference, so the
 * item count and each bind read it as it stands at that moment. ItemViewHolder looks up the row's
 * views once at inflation, so binding only sets text, visibility and images.
 */
package com.ixvomex.tianshipai_member.product.adapter;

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
import com.ixvomex.tianshipai_member.product.model.ProductDetailCommentModel;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;

import java.util.List;

/**
 * 追评适配器
 */
public class PDAppendCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Not copied: changes made to this list by the caller show up on the next count or bind.
     */
    private List<ProductDetailCommentModel.LastComment.Comments> mComments;

    public PDAppendCommAdapter(Context context, List<ProductDetailCommentModel.LastComment.Comments> comments) {
        mContext = context;
        mComments = comments;
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params while
        // leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_appendcomment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ProductDetailCommentModel.LastComment.Comments comment = mComments.get(position);
        // A flag of 0 gets the store-reply label and 1 gets the appended-comment label. Any other
        // value leaves whatever label the recycled view last showed.
        if (comment.getAppended() == 0) {
            viewHolder.tvAppendCommentType.setText("店铺回复");
        } else if (1 == comment.getAppended()) {
            viewHolder.tvAppendCommentType.setText("追加评论");
        }
        viewHolder.tvAppendComContent.setText(comment.getContent());
        // getImages() must not return null here, because size() is called on the result straight
        // away.
        List<String> images = comment.getImages();
        if (images.size() > 0) {
            viewHolder.hsAppendComImgs.setVisibility(View.VISIBLE);
            // Holders are recycled, so all five image slots are reset before the current entry's
            // images are shown. For example, with 3 images, slots 1 to 3 end up visible and slots
            // 4 and 5 gone. Without the reset, slots from an earlier row with more images would
            // stay visible.
            viewHolder.ivAppendComTwo1.setVisibility(View.VISIBLE);
            viewHolder.ivAppendComTwo2.setVisibility(View.GONE);
            viewHolder.ivAppendComTwo3.setVisibility(View.GONE);
            viewHolder.ivAppendComTwo4.setVisibility(View.GONE);
            viewHolder.ivAppendComTwo5.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)), viewHolder.ivAppendComTwo1);
            // Each further slot is only filled when the list is long enough. Images after the
            // fifth are not shown.
            if (images.size() > 1) {
                viewHolder.ivAppendComTwo2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)), viewHolder.ivAppendComTwo2);
            }
            if (images.size() > 2) {
                viewHolder.ivAppendComTwo3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)), viewHolder.ivAppendComTwo3);
            }
            if (images.size() > 3) {
                viewHolder.ivAppendComTwo4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)), viewHolder.ivAppendComTwo4);
            }
            if (images.size() > 4) {
                viewHolder.ivAppendComTwo5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)), viewHolder.ivAppendComTwo5);
            }
        } else {
            // With no images the whole scroll strip is hidden, which also hides all five slots.
            viewHolder.hsAppendComImgs.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's two text views, the image strip and its five fixed image slots.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvAppendCommentType;
        private final TextView tvAppendComContent;
        private final HorizontalScrollView hsAppendComImgs;
        private final ImageView ivAppendComTwo1;
        private final ImageView ivAppendComTwo2;
        private final ImageView ivAppendComTwo3;
        private final ImageView ivAppendComTwo4;
        private final ImageView ivAppendComTwo5;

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
