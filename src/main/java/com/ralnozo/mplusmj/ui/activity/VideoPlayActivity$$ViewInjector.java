/*
 * Finds the required video player view in the given source and casts it into the activity's
 * video_player_item field, and reset clears that field. It implements the injector interface
 * directly and has no parent bindings to call.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.ralnozo.mplusmj.R;

public class VideoPlayActivity$$ViewInjector<T extends VideoPlayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.video_player_item, "field 'video_player_item'");
    target.video_player_item = (SuperVideoPlayer) finder.castView(view, R.id.video_player_item, "field 'video_player_item'");
  }

  @Override public void reset(T target) {
    target.video_player_item = null;
  }
}
