/*
 * Renders one banner page as a center-cropped ImageView that loads the ad's image URL from
 * ImageLoaderHelper.
 */
package com.ralnozo.mplusmj.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.bean.Ad;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.widget.convenientbanner.Holder;

/**
 * 轮播图的一页：显示广告图片
 */
public class NetworkImageHolderView implements Holder<Ad> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // UpdateUI draws into the view made here, so createView must run first on each holder.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Ad data) {
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getAdImg()), imageView);
    }
}
