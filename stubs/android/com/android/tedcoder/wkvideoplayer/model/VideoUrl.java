package com.android.tedcoder.wkvideoplayer.model;

/**
 * Stand-in for wkvideoplayer's VideoUrl (com.android.tedcoder.wkvideoplayer.model): one playable address of a video.
 */
public class VideoUrl {
    private String formatUrl;

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
