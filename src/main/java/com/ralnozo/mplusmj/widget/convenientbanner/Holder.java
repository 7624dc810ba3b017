/*
 * Contract for one banner page: build its view, then show the data item at a position.
 */
package com.ralnozo.mplusmj.widget.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页：创建页面 View 并显示第 position 项数据
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
