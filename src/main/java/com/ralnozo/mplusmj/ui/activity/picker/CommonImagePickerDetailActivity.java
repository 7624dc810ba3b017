/*
 * Shows one album's images in a grid and returns the path of the tapped image to the caller.
 * getBundleExtras takes the ImageItem list and album name from the launching bundle. initData
 * binds that list to an ImageListGvAdapter, and a tap puts the item's path under
 * KEY_BUNDLE_RESULT_IMAGE_PATH with RESULT_OK and then finishes.
 */
package com.ralnozo.mplusmj.ui.activity.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.ui.adapter.ImageListGvAdapter;
import com.ralnozo.mplusmj.util.CommonUtils;

import java.util.List;

/**
 * 通用的图片选择器 相册图片列表
 */

public class CommonImagePickerDetailActivity extends BaseActivity {
    @InjectView(R.id.common_image_picker_detail_grid_view)
    GridView commonImagePickerDetailGridView;

    //bundle的key值
    public static final String KEY_BUNDLE_RESULT_IMAGE_PATH = "KEY_BUNDLE_RESULT_IMAGE_PATH";
    private SimpleBaseAdapter<ImageItem> mGridViewAdapter = null;

    /**
     * 绑定适配器的数据
     */
    private List<ImageItem> mGridListData = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The list must be set here before initData, which builds the adapter from it; a missing
        // key leaves it null.
        mGridListData = extras.getParcelableArrayList("KEY_BUNDLE_ALBUM_PATH");
        String albumName = extras.getString("KEY_BUNDLE_ALBUM_NAME");
        // Only a non-empty album name replaces the title.
        if (!CommonUtils.isEmpty(albumName)) {
            this.setTitle(albumName);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_common_image_picker_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        commonImagePickerDetailGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent data = new Intent();
                // The grid position indexes mGridListData directly, which holds because the
                // adapter is built from that same list.
                data.putExtra(KEY_BUNDLE_RESULT_IMAGE_PATH, mGridListData.get(position).getImagePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mGridViewAdapter = new ImageListGvAdapter(this, mGridListData);
        commonImagePickerDetailGridView.setAdapter(mGridViewAdapter);
    }
}
