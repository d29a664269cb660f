/*
 * Shows the chosen local image paths as square thumbnails, plus an upload tile while fewer than
 * five are chosen. The path list is the caller's own instance, so the caller edits it and calls
 * notifyDataSetChanged. Taps on the upload tile, or on the last thumbnail once five are chosen, go
 * to the registered OnImgClickListener.
 */
package com.ixvomex.tianshipai_member.me.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.view.SquareImageView;

import java.util.ArrayList;

public class CommonImgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> mImgs;


    public CommonImgsAdapter(ArrayList<String> imgs) {
        mImgs = imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so no context has to be passed in.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Clicking is turned off before binding. A recycled holder that carried a listener stops
        // reacting unless the checks below enable it again.
        viewHolder.ivItemImg.setClickable(false);
        if (position < mImgs.size()) {
            // Paths are local files, so they get a file URI prefix for the image loader.
            ImageLoader.getInstance().displayImage("file:/" + mImgs.get(position), viewHolder.ivItemImg);
        }
        if (mImgs.size() < 5) {
            // The tile after the last image shows the upload icon. Example: two images give
            // positions 0 and 1 as thumbnails and position 2 as the upload tile.
            if (position == mImgs.size()) {
                viewHolder.ivItemImg.setImageResource(R.mipmap.ic_upload);
                viewHolder.ivItemImg.setClickable(true);
                viewHolder.ivItemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImgClickListener != null) {
                            onImgClickListener.onImgClick(position);
                        }
                    }
                });
            }
        }
        // At five images there is no upload tile, so the last thumbnail takes its click role
        // instead.
        if (mImgs.size() == 5) {
            if (position == mImgs.size() - 1) {
                viewHolder.ivItemImg.setClickable(true);
                viewHolder.ivItemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImgClickListener != null) {
                           onImgClickListener.onImgClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the upload tile unless the list is full: two images give 3 items,
        // five give 5.
        return mImgs.size() == 5 ? mImgs.size() : mImgs.size() + 1;
    }
    /**
     * Optional; when none is set, taps on the enabled tiles do nothing.
     */
    private OnImgClickListener onImgClickListener;
    public interface OnImgClickListener{
        public void onImgClick(int position);
    }
    public void setOnImgClickListener(OnImgClickListener onImgClickListener){
        this.onImgClickListener = onImgClickListener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SquareImageView ivItemImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivItemImg = itemView.findViewById(R.id.iv_item_img);
        }
    }

}
