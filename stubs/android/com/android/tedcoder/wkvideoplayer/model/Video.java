package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

/**
 * Stand-in for wkvideoplayer's Video (com.android.tedcoder.wkvideoplayer.model): a video with its addresses.
 */
public class Video {
    private ArrayList<VideoUrl> videoUrl;

    public ArrayList<VideoUrl> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
