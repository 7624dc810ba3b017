/*
 * Supplies the cover flow's item count, image addresses and bitmaps. notifyDataSetChanged is
 * relayed to observers registered by views in this package, and those views redraw.
 */
package com.ralnozo.mplusmj.widget.imagecoverflow;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;

/**
 * CoverFlowView 的数据：每一项的图片地址与图片
 */
public abstract class CoverFlowAdapter {
    /** 图片未加载时显示的默认图 */
    protected Bitmap mDefaultBitmap;
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract String getImage(int position);

    /**
     * A null or recycled bitmap is skipped when the cover flow draws.
     */
    public abstract Bitmap getBitmap(int position);

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
