/*
 * Wraps one local image path so it can travel in Intents and Bundles as a Parcelable.
 */
package com.ralnozo.mplusmj.ui.activity.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片（本地路径）
 */
public class ImageItem implements Parcelable {

    private String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Reads the path back in the order writeToParcel wrote it. Any added field needs a matching
     * read here and a write there.
     */
    protected ImageItem(Parcel in) {
        imagePath = in.readString();
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    /**
     * Android uses CREATOR to rebuild ImageItem objects and arrays when unparcelling.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
