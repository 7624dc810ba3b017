/*
 * Shows one image full screen and animates it from the thumbnail's on-screen rectangle, which the
 * extras supply, out to the view's own size and place. A tap on the image closes the screen
 * without a window transition.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 查看大图：从被点的缩略图位置放大到全屏，点击关闭
 */
public class ImagesDetailActivity extends BaseActivity {

    private ImageView iv_image;
    private String imageUrl;
    private int locationX, locationY, width, height;//缩略图在屏幕上的位置和大小

    @Override
    protected int getLayoutView() {
        return R.layout.activity_images_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extras default to 0 when absent, and the guard in initData then skips the animation.
        imageUrl = extras.getString("INTENT_IMAGE_URL_TAG");
        locationX = extras.getInt("INTENT_IMAGE_X_TAG");
        locationY = extras.getInt("INTENT_IMAGE_Y_TAG");
        width = extras.getInt("INTENT_IMAGE_W_TAG");
        height = extras.getInt("INTENT_IMAGE_H_TAG");
    }

    @Override
    protected void initViewsAndEvents() {
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
    }

    @Override
    protected void initData() {
        ImageLoader.getInstance().displayImage(imageUrl, iv_image);
        // Posting runs after layout, when getWidth and getHeight are real. Before layout they
        // would be 0.
        iv_image.post(new Runnable() {
            @Override
            public void run() {
                // Any zero size skips the animation, so the image appears in place and no division
                // by zero occurs.
                if (width <= 0 || height <= 0 || iv_image.getWidth() == 0 || iv_image.getHeight() == 0) {
                    return;
                }
                int[] location = new int[2];
                iv_image.getLocationOnScreen(location);
                // With a top-left pivot, scale and translation together put the view's top-left
                // corner on the thumbnail's. Example: a 200x100 thumbnail at (40,300) and a
                // 1080x540 view at (0,200) give a scale of about 0.185 and a translation of
                // (40,100).
                iv_image.setPivotX(0);
                iv_image.setPivotY(0);
                iv_image.setScaleX((float) width / iv_image.getWidth());
                iv_image.setScaleY((float) height / iv_image.getHeight());
                iv_image.setTranslationX(locationX - location[0]);
                iv_image.setTranslationY(locationY - location[1]);
                iv_image.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300).start();
            }
        });
    }

    @Override
    public void doBack() {
        finish();
        // Zero animations stop a window transition from playing on top of the zoomed close.
        overridePendingTransition(0, 0);
    }
}
