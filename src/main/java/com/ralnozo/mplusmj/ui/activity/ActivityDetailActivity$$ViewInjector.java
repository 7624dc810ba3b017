/*
 * Binds the four views of ActivityDetailActivity by resource id into its package-visible fields
 * and clears them again. inject fetches each view with findRequiredView, which throws when the id
 * is absent from the layout, then casts it to the field type; rl_content is declared as a plain
 * View, so it is stored without a cast. reset nulls the same four fields so the activity drops its
 * view references.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

public class ActivityDetailActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.ActivityDetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.wv_activity, "field 'wv_activity'");
    target.wv_activity = (WebView) finder.castView(view, R.id.wv_activity, "field 'wv_activity'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = view;
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tv_join'");
    target.tv_join = (TextView) finder.castView(view, R.id.tv_join, "field 'tv_join'");
  }

  @Override public void reset(T target) {
    target.mTipInfoLayout = null;
    target.wv_activity = null;
    target.rl_content = null;
    target.tv_join = null;
  }
}
