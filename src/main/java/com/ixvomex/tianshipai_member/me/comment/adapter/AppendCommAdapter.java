/*
 * Binds a list of follow-up entries, each either a shop reply or an appended comment with its text
 * and up to five images, into rows of a RecyclerView. The list is held by reference, so changes
 * made by the caller appear after the adapter is notified. Each bind sets the type label from the
 * entry's appended flag, fills the text, and shows as many image slots as the entry has images, up
 * to five.
 */
package com.ixvomex.tianshipai_member.me.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.comment.model.AppendCommentRecordModel;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;

import java.util.List;

public class AppendCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AppendCommentRecordModel.Evaluation.Comments> mComments;

    public AppendCommAdapter(Context context, List<AppendCommentRecordModel.Evaluation
            .Comments> comments) {
        mContext = context;
        mComments = comments;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the list must not be null.
        return mComments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the constructor's context rather than from the parent's.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appendcomment, parent,
                false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        AppendCommentRecordModel.Evaluation.Comments comments = mComments.get(position);
        // 0 shows the shop-reply label and 1 the appended-comment label. Any other value leaves
        // the label untouched.
        if (0 == comments.getAppended()) {
            viewHolder.tvAppendCommentType.setText("店铺回复");
        } else if (1 == comments.getAppended()) {
            viewHolder.tvAppendCommentType.setText("追加评论");
        }
        viewHolder.tvAppendComContent.setText(comments.getContent());
        List<String> images = comments.getImages();
//设置图片
        if (images.size() > 0) {
            viewHolder.hsAppendComImgs.setVisibility(View.VISIBLE);
            viewHolder.ivAppendComTwo1.setVisibility(View.VISIBLE);
            viewHolder.ivAppendComTwo2.setVisibility(View.GONE);
            viewHolder.ivAppendComTwo3.setVisibility(View.GONE);
            viewHolder.ivAppendComTwo4.setVisibility(View.GONE);
            viewHolder.ivAppendComTwo5.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)), viewHolder
                    .ivAppendComTwo1);
            if (images.size() > 1) {
                viewHolder.ivAppendComTwo2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)), viewHolder
                        .ivAppendComTwo2);
            }
            if (images.size() > 2) {
                viewHolder.ivAppendComTwo3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)), viewHolder
                        .ivAppendComTwo3);
            }
            if (images.size() > 3) {
                viewHolder.ivAppendComTwo4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)), viewHolder
                        .ivAppendComTwo4);
            }
            // Only the first five images are shown; any further ones are ignored.
            if (images.size() > 4) {
                viewHolder.ivAppendComTwo5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)), viewHolder
                        .ivAppendComTwo5);
            }
        } else {
            // With no images the whole scroll strip is hidden, not only the slots.
            viewHolder.hsAppendComImgs.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the label, the text and the five fixed image slots once per inflated row, so
     * binding needs no further findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvAppendCommentType;
        private final TextView tvAppendComContent;
        private final HorizontalScrollView hsAppendComImgs;
        private final android.widget.ImageView ivAppendComTwo1;
        private final android.widget.ImageView ivAppendComTwo2;
        private final android.widget.ImageView ivAppendComTwo3;
        private final android.widget.ImageView ivAppendComTwo4;
        private final android.widget.ImageView ivAppendComTwo5;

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
