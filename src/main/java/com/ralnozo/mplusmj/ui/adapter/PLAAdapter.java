/*
 * Feeds a two-type list of videos followed by pictures for PhotoListActivity. getItemViewType,
 * getCount and getItem share one index rule: positions below videoDatas.size() - 1 are videos, and
 * the rest map to pictures shifted by that same amount. getView resolves the item for the position
 * first. It then inflates a new holder or reuses the one in the recycled view's tag, and binds
 * through bindVideoData or bindPictureData. The adapter works on its own copies of the lists it
 * receives.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.huewu.pla.lib.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.DuitangInfo;
import com.ralnozo.mplusmj.bean.VideoInfo;
import com.ralnozo.mplusmj.ui.activity.PhotoListActivity;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PLAAdapter extends BaseAdapter {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PICTURE = 1;
    protected PhotoListActivity mContext;
    private LayoutInflater mInflater;
    protected List<DuitangInfo> pictureDatas;
    protected List<VideoInfo> videoDatas;

    public PLAAdapter(PhotoListActivity context, List<DuitangInfo> pictureDatas, List<VideoInfo> videoDatas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // Copies the lists, so later changes to the caller's lists do not reach the adapter; a
        // null list becomes an empty one.
        this.pictureDatas = (pictureDatas == null) ? new ArrayList<DuitangInfo>() : new ArrayList<DuitangInfo>(pictureDatas);
        this.videoDatas = (videoDatas == null) ? new ArrayList<VideoInfo>() : new ArrayList<VideoInfo>(videoDatas);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values returned by getItemViewType, so the list only
        // recycles a view into a position of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 videos, positions 0 and 1 are videos and every position from 2 on is a picture.
        // With no videos the bound is -1, so every position is a picture.
        if (position < videoDatas.size() - 1) {
            return TYPE_VIDEO;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public int getCount() {
        if (videoDatas.size() > 0) {
            // Adds videoDatas.size() - 1 video rows to the pictures; 3 videos and 10 pictures give
            // 12 rows.
            return pictureDatas.size() + videoDatas.size() - 1;
        } else {
            return pictureDatas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (position < videoDatas.size() - 1) {
            return videoDatas.get(position);
        } else {
            if (videoDatas.size() > 0) {
                // Shifts past the video rows: with 3 videos, position 2 is picture 0 and position
                // 11 is picture 9.
                return pictureDatas.get(position - (videoDatas.size() - 1));
            } else {
                return pictureDatas.get(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolderVideo {
        public SuperVideoPlayer video_player_item;
        public ImageView iv_trailer_map;
        public ImageView play_btn;
    }

    class ViewHolderPicture {
        public ScaleImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The item is looked up before inflation, so the new-view branch and the recycled-view
        // branch bind the same data.
        int type = getItemViewType(position);
        final VideoInfo video;
        final DuitangInfo duitangInfo;
        switch (type) {
            case TYPE_VIDEO:
                video = (VideoInfo) getItem(position);
                duitangInfo = null;
                break;
            case TYPE_PICTURE:
                duitangInfo = (DuitangInfo) getItem(position);
                video = null;
                break;
            default:
                video = null;
                duitangInfo = null;
                break;
        }
        if (convertView == null) {
            switch (type) {
                case TYPE_VIDEO:
                    convertView = mInflater.inflate(R.layout.item_video, null);
                    ViewHolderVideo viewHolderVideo = new ViewHolderVideo();
                    viewHolderVideo.iv_trailer_map = (ImageView) convertView.findViewById(R.id.iv_trailer_map);
                    viewHolderVideo.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
                    viewHolderVideo.video_player_item = (SuperVideoPlayer) convertView.findViewById(R.id.video_player_item);
                    bindVideoData(video, viewHolderVideo);
                    convertView.setTag(viewHolderVideo);
                    break;
                case TYPE_PICTURE:
                    convertView = mInflater.inflate(R.layout.item_picture, null);
                    ViewHolderPicture viewHolderPicture = new ViewHolderPicture();
                    viewHolderPicture.imageView = (ScaleImageView) convertView.findViewById(R.id.iv);

                    bindPictureData(duitangInfo, viewHolderPicture);
                    convertView.setTag(viewHolderPicture);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_VIDEO:
                    // The tag was set when this view was inflated for the same type, so the cast
                    // matches the holder kind.
                    ViewHolderVideo viewHolderVideo = (ViewHolderVideo) convertView.getTag();
                    bindVideoData(video, viewHolderVideo);

                    break;
                case TYPE_PICTURE:
                    ViewHolderPicture viewHolderPicture = (ViewHolderPicture) convertView.getTag();
                    bindPictureData(duitangInfo, viewHolderPicture);
                    break;
            }
        }
        return convertView;
    }

    private void bindVideoData(final VideoInfo video, ViewHolderVideo viewHolderVideo) {
        ImageLoader.getInstance().displayImage(video.getImgUrl(), viewHolderVideo.iv_trailer_map);
        // A new listener is set on each bind, so a recycled row plays the video of its current
        // position.
        viewHolderVideo.play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toVideoPlayActivity(mContext, video.getVideoUrl());
            }
        });
    }

    private void bindPictureData(DuitangInfo duitangInfo, ViewHolderPicture viewHolderPicture) {
        // The picture's width and height are handed to the ScaleImageView before the image load
        // starts.
        viewHolderPicture.imageView.setImageWidth(duitangInfo.getWidth());
        viewHolderPicture.imageView.setImageHeight(duitangInfo.getHeight());
        ImageLoader.getInstance().displayImage(duitangInfo.getIsrc(), viewHolderPicture.imageView);
    }

    /**
     * Returns the adapter's own picture list, not the caller's; changes made to it show only after
     * notifyDataSetChanged.
     */
    public List<DuitangInfo> getDataList() {
        return this.pictureDatas;
    }

}
