/*
 * Shows picked local images in a grid, one image view per cell. Each ImageItem's path is loaded as
 * a file URI through ImageLoader, using the display options shared from ImageLoaderHelper.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.ui.activity.picker.ImageItem;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

import java.util.List;

/**
 * Des:图片选择适配器
 */
public class ImageListGvAdapter extends SimpleBaseAdapter<ImageItem> {

    public ImageListGvAdapter(Context context, List<ImageItem> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_common_image_picker;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        ImageView mItemImage = (ImageView) holder.findView(R.id.grid_item_common_image_picker_image);
        // Reads the path straight from mDatas at this position.
        String imagePath = (mDatas.get(position)).getImagePath();
        // Paths rejected by CommonUtils.isEmpty are not loaded.
        if (!CommonUtils.isEmpty(imagePath)){
            ImageLoader.getInstance().displayImage("file://" + imagePath, mItemImage, ImageLoaderHelper.getInstance(mContext).getDisplayOptions());
        }
    }
}
