/*
 * Holds the image server prefix, turns relative image paths into full URLs, and supplies display
 * options that cache in memory and on disk, honor EXIF orientation and decode as RGB_565. The one
 * shared instance caches the default options, while placeholder options are rebuilt on every call.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片地址与 UIL 显示选项
 */
public class ImageLoaderHelper {

    /** 图片资源服务器 */
    public static final String IMAGE_HOST = "https://img.cinema.example/";

    private static ImageLoaderHelper instance;

    private DisplayImageOptions displayOptions;

    private ImageLoaderHelper() {
    }

    /**
     * Created on the first call and shared afterwards; synchronized so that concurrent first calls
     * build only one instance.
     */
    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    /** 相对路径补上资源服务器地址, 已是完整地址的原样返回 */
    public static String getImageUrl(String relativePath) {
        if (relativePath == null || relativePath.length() == 0 || relativePath.contains("://")) {
            return relativePath;
        }
        // For example, "/a.jpg" and "a.jpg" both become IMAGE_HOST plus "a.jpg"; null, empty text,
        // or anything containing :// is returned unchanged.
        return IMAGE_HOST + (relativePath.startsWith("/") ? relativePath.substring(1) : relativePath);
    }

    public DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = builder().build();
        }
        return displayOptions;
    }

    /** 加载中、地址为空、加载失败时显示 placeholder */
    public DisplayImageOptions getDisplayOptions(Drawable placeholder) {
        return builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .build();
    }

    private DisplayImageOptions.Builder builder() {
        // RGB_565 uses two bytes per pixel and drops alpha.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
