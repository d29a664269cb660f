/*
 * Supplies one ImageView per carousel position from a list of image paths. With infinite looping
 * on, getCount reports Integer.MAX_VALUE and each position is folded onto the list with a modulo.
 * getView also records the folded index in mCurrPosition, which getmCurrPosition exposes.
 */
package com.ixvomex.tianshipai_member.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 详情页顶部轮播图的adapter（给ViewFlow用），循环模式下count很大，position对图片个数取模
 */
public class DetailImagePagerAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mImagePaths;
    private boolean isInfiniteLoop;
    /**
     * 当前显示的是第几张图(从0开始)：ViewFlow只为显示的那一项调用getView
     */
    private int mCurrPosition;

    public DetailImagePagerAdapter(Context context, List<String> imagePaths) {
        mContext = context;
        mImagePaths = imagePaths;
    }

    /**
     * Off by default; returns this so it can be chained after the constructor.
     */
    public DetailImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }

    public int getmCurrPosition() {
        return mCurrPosition;
    }

    private int getRealCount() {
        return mImagePaths == null ? 0 : mImagePaths.size();
    }

    @Override
    public int getCount() {
        // An empty or null list reports 0 even when looping, which also keeps the modulo in
        // getItem and getView from dividing by zero.
        if (getRealCount() == 0) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object getItem(int position) {
        // Example: with 3 images, position 7 gives 7 % 3 = 1, the second image.
        return mImagePaths.get(position % getRealCount());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position, not the folded index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Reuses a recycled ImageView; only a newly created one gets its scale type and layout
        // params.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mCurrPosition = position % getRealCount();
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(mImagePaths.get(mCurrPosition)), imageView);
        return imageView;
    }
}
