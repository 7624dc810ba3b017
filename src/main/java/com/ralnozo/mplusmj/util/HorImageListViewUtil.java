/*
 * Fills a horizontal LinearLayout with one center-cropped ImageView per URL, each 110 by 75 dp
 * with a 5 dp right margin, and loads each image with the shared default display options.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 横向图片条 (影片剧照): 每张图一个 ImageView 加入容器
 */
public class HorImageListViewUtil {

    private static final int IMAGE_WIDTH_DP = 110;
    private static final int IMAGE_HEIGHT_DP = 75;
    private static final int IMAGE_MARGIN_DP = 5;

    /**
     * @param clear 先清除容器中已有的图片
     */
    public static void initHorImageListView(Context context, String[] imageUrls, LinearLayout container, boolean clear) {
        // Without clear, new images are appended after whatever the container already holds.
        if (clear) {
            container.removeAllViews();
        }
        if (imageUrls == null) {
            return;
        }
        for (String url : imageUrls) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, IMAGE_WIDTH_DP),
                    DensityUtils.dp2px(context, IMAGE_HEIGHT_DP));
            lp.rightMargin = DensityUtils.dp2px(context, IMAGE_MARGIN_DP);
            container.addView(iv, lp);
            // URLs are passed as given; relative paths are not expanded here.
            ImageLoader.getInstance().displayImage(url, iv, ImageLoaderHelper.getInstance(context).getDisplayOptions());
        }
    }
}
