/*
 * Binds the film fragment's twelve view fields to the views with matching ids in the given source,
 * and clears them again. inject looks up each view through the ButterKnife Finder and casts it to
 * the field's declared type, and reset sets every one of those fields back to null.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class FilmLeftFragment1$$ViewInjector<T extends com.ralnozo.mplusmj.ui.fragment.FilmLeftFragment1> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here, before the
   * fragment uses any field. The description string names the field that could not be bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name'");
    target.tv_movie_name = finder.castView(view, R.id.tv_movie_name, "field 'tv_movie_name'");
    view = finder.findRequiredView(source, R.id.tv_movie_score, "field 'tv_movie_score'");
    target.tv_movie_score = finder.castView(view, R.id.tv_movie_score, "field 'tv_movie_score'");
    view = finder.findRequiredView(source, R.id.tv_movie_desc, "field 'tv_movie_desc'");
    target.tv_movie_desc = finder.castView(view, R.id.tv_movie_desc, "field 'tv_movie_desc'");
    view = finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = finder.findRequiredView(source, R.id.rl_movie_detail, "field 'rl_movie_detail'");
    target.rl_movie_detail = finder.castView(view, R.id.rl_movie_detail, "field 'rl_movie_detail'");
    view = finder.findRequiredView(source, R.id.coverflow, "field 'mCoverFlowView'");
    target.mCoverFlowView = finder.castView(view, R.id.coverflow, "field 'mCoverFlowView'");
    view = finder.findRequiredView(source, R.id.timetable, "field 'timetable'");
    target.timetable = finder.castView(view, R.id.timetable, "field 'timetable'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    // container and rl_film are declared as plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.rl_film, "field 'rl_film'");
    target.rl_film = view;
  }

  /**
   * Nulls exactly the fields that inject set, so the fragment holds no views once its layout is
   * released.
   */
  @Override public void reset(T target) {
    target.mBanner = null;
    target.mSwipeLayout = null;
    target.tv_movie_name = null;
    target.tv_movie_score = null;
    target.tv_movie_desc = null;
    target.rb_score = null;
    target.rl_movie_detail = null;
    target.mCoverFlowView = null;
    target.timetable = null;
    target.mTipInfoLayout = null;
    target.container = null;
    target.rl_film = null;
  }
}
