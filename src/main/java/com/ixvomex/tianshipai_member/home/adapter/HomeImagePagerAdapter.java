/*
 * Feeds banner images to a list-style flow view. With looping off it reports one item per banner.
 * With looping on and at least one banner, it reports Integer.MAX_VALUE items and maps each
 * position back to a banner by remainder, so scrolling keeps cycling through the same images.
 * getView reuses an ImageView when given one, loads the banner's image through the shared
 * ImageLoader and sets a 1-based description.
 */
package com.ixvomex.tianshipai_member.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvomex.tianshipai_member.home.model.HomeBannerModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页广告条的adapter（给ViewFlow用）：循环模式下getCount很大，position对图片个数取模
 */
public class HomeImagePagerAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeBannerModel> mBanners;
    /**
     * False by default, so looping stays off until setInfiniteLoop(true) is called.
     */
    private boolean isInfiniteLoop;

    public HomeImagePagerAdapter(Context context, List<HomeBannerModel> banners) {
        this.mContext = context;
        this.mBanners = banners;
    }

    /**
     * 是否循环轮播
     */
    public HomeImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    private int getRealCount() {
        return mBanners == null ? 0 : mBanners.size();
    }

    @Override
    public int getCount() {
        // 没有图片时为0，ViewFlow就不显示
        return isInfiniteLoop && getRealCount() > 0 ? Integer.MAX_VALUE : getRealCount();
    }

    private int getRealPosition(int position) {
        // E.g. with 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
        return isInfiniteLoop ? position % getRealCount() : position;
    }

    @Override
    public Object getItem(int position) {
        return mBanners.get(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position, not the banner index, so looped copies of one banner get
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only an ImageView is reused; anything else is replaced by a new centre-cropped view that
        // fills its parent.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        HomeBannerModel banner = (HomeBannerModel) getItem(position);
        // The number is the banner index plus one; e.g. position 7 with 3 banners gives 广告2.
        imageView.setContentDescription("广告" + (getRealPosition(position) + 1));
        ImageLoader.getInstance().displayImage(banner.getImgUrl(), imageView);
        return imageView;
    }
}
