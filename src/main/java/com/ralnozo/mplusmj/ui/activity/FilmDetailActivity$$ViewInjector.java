/*
 * Binds the detail screen's widget fields to views in its layout and later clears them. inject
 * looks up each id through the ButterKnife Finder, requires it to be present, casts it to the
 * field's declared type and stores it on the target. reset sets the same fields back to null. The
 * two methods must stay in step: every field written in inject is cleared in reset, so a field
 * added to one belongs in the other. Injection must run before the screen's code touches any of
 * these fields.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.ExpandableTextView;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

public class FilmDetailActivity$$ViewInjector<T extends FilmDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Works against whatever source the Finder searches. Each lookup and cast passes the field name
   * as a description, so a missing or wrongly typed view is reported by field name rather than by
   * raw id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each value is consumed by the assignment right after it.
    View view;
    // Required lookups end injection with an exception as soon as one id is absent. The layout
    // must therefore contain every id listed here, including the tip layout and video player
    // further down.
    view = finder.findRequiredView(source, R.id.tv_select_session, "field 'tv_select_session'");
    target.tv_select_session = (TextView) finder.castView(view, R.id.tv_select_session, "field 'tv_select_session'");
    view = finder.findRequiredView(source, R.id.iv_film_poster_small, "field 'iv_film_poster_small'");
    target.iv_film_poster_small = (ImageView) finder.castView(view, R.id.iv_film_poster_small, "field 'iv_film_poster_small'");
    view = finder.findRequiredView(source, R.id.tv_film_name, "field 'tv_film_name'");
    target.tv_film_name = (TextView) finder.castView(view, R.id.tv_film_name, "field 'tv_film_name'");
    view = finder.findRequiredView(source, R.id.tv_film_score, "field 'tv_film_score'");
    target.tv_film_score = (TextView) finder.castView(view, R.id.tv_film_score, "field 'tv_film_score'");
    view = finder.findRequiredView(source, R.id.tv_film_regisseur, "field 'tv_film_regisseur'");
    target.tv_film_regisseur = (TextView) finder.castView(view, R.id.tv_film_regisseur, "field 'tv_film_regisseur'");
    view = finder.findRequiredView(source, R.id.rb_film_score, "field 'rb_film_score'");
    target.rb_film_score = (RatingBar) finder.castView(view, R.id.rb_film_score, "field 'rb_film_score'");
    view = finder.findRequiredView(source, R.id.tv_film_write, "field 'tv_film_write'");
    target.tv_film_write = (TextView) finder.castView(view, R.id.tv_film_write, "field 'tv_film_write'");
    view = finder.findRequiredView(source, R.id.tv_film_leading, "field 'tv_film_leading'");
    target.tv_film_leading = (TextView) finder.castView(view, R.id.tv_film_leading, "field 'tv_film_leading'");
    view = finder.findRequiredView(source, R.id.tv_film_type, "field 'tv_film_type'");
    target.tv_film_type = (TextView) finder.castView(view, R.id.tv_film_type, "field 'tv_film_type'");
    view = finder.findRequiredView(source, R.id.tv_film_area, "field 'tv_film_area'");
    target.tv_film_area = (TextView) finder.castView(view, R.id.tv_film_area, "field 'tv_film_area'");
    view = finder.findRequiredView(source, R.id.tv_film_lang, "field 'tv_film_lang'");
    target.tv_film_lang = (TextView) finder.castView(view, R.id.tv_film_lang, "field 'tv_film_lang'");
    view = finder.findRequiredView(source, R.id.tv_film_deartion, "field 'tv_film_deartion'");
    target.tv_film_deartion = (TextView) finder.castView(view, R.id.tv_film_deartion, "field 'tv_film_deartion'");
    view = finder.findRequiredView(source, R.id.tv_film_alias, "field 'tv_film_alias'");
    target.tv_film_alias = (TextView) finder.castView(view, R.id.tv_film_alias, "field 'tv_film_alias'");
    view = finder.findRequiredView(source, R.id.tv_film_showdate, "field 'tv_film_showdate'");
    target.tv_film_showdate = (TextView) finder.castView(view, R.id.tv_film_showdate, "field 'tv_film_showdate'");
    // The four share rows are kept as plain View with no cast, since the activity only attaches
    // click listeners to them. Any view type under these ids is accepted.
    view = finder.findRequiredView(source, R.id.ll_share_weixin, "field 'll_share_weixin'");
    target.ll_share_weixin = view;
    view = finder.findRequiredView(source, R.id.ll_share_weixin_moments, "field 'll_share_weixin_moments'");
    target.ll_share_weixin_moments = view;
    view = finder.findRequiredView(source, R.id.ll_share_qq, "field 'll_share_qq'");
    target.ll_share_qq = view;
    view = finder.findRequiredView(source, R.id.ll_share_weibo, "field 'll_share_weibo'");
    target.ll_share_weibo = view;
    view = finder.findRequiredView(source, R.id.tv_film_desc, "field 'tv_film_desc'");
    // Cast to the project's own expandable text widget. A layout that declares a different view
    // type under this id fails at this cast rather than later at use.
    target.tv_film_desc = (ExpandableTextView) finder.castView(view, R.id.tv_film_desc, "field 'tv_film_desc'");
    view = finder.findRequiredView(source, R.id.lay_pic, "field 'lay_pic'");
    target.lay_pic = (LinearLayout) finder.castView(view, R.id.lay_pic, "field 'lay_pic'");
    view = finder.findRequiredView(source, R.id.rl_film_detail_photo, "field 'rl_film_detail_photo'");
    target.rl_film_detail_photo = (RelativeLayout) finder.castView(view, R.id.rl_film_detail_photo, "field 'rl_film_detail_photo'");
    view = finder.findRequiredView(source, R.id.iv_film_follow, "field 'iv_film_follow'");
    target.iv_film_follow = (ImageView) finder.castView(view, R.id.iv_film_follow, "field 'iv_film_follow'");
    // The id and the field name differ here, so the description names the field, mTipInfoLayout,
    // not the id.
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = (ScrollView) finder.castView(view, R.id.sv_content, "field 'sv_content'");
    view = finder.findRequiredView(source, R.id.play_btn, "field 'play_btn'");
    target.play_btn = (ImageView) finder.castView(view, R.id.play_btn, "field 'play_btn'");
    view = finder.findRequiredView(source, R.id.iv_trailer_map, "field 'iv_trailer_map'");
    target.iv_trailer_map = (ImageView) finder.castView(view, R.id.iv_trailer_map, "field 'iv_trailer_map'");
    // The player widget from the video library is bound like any other view. Its callback is
    // attached later by the activity, not here.
    view = finder.findRequiredView(source, R.id.video_player_item_1, "field 'video_player_item_1'");
    target.video_player_item_1 = (SuperVideoPlayer) finder.castView(view, R.id.video_player_item_1, "field 'video_player_item_1'");
  }

  /**
   * Drops all 27 view references on the target so the views are no longer held by it. Nothing here
   * stops playback or removes listeners.
   */
  @Override public void reset(T target) {
    target.tv_select_session = null;
    target.iv_film_poster_small = null;
    target.tv_film_name = null;
    target.tv_film_score = null;
    target.tv_film_regisseur = null;
    target.rb_film_score = null;
    target.tv_film_write = null;
    target.tv_film_leading = null;
    target.tv_film_type = null;
    target.tv_film_area = null;
    target.tv_film_lang = null;
    target.tv_film_deartion = null;
    target.tv_film_alias = null;
    target.tv_film_showdate = null;
    target.ll_share_weixin = null;
    target.ll_share_weixin_moments = null;
    target.ll_share_qq = null;
    target.ll_share_weibo = null;
    target.tv_film_desc = null;
    target.lay_pic = null;
    target.rl_film_detail_photo = null;
    target.iv_film_follow = null;
    target.mTipInfoLayout = null;
    target.sv_content = null;
    target.play_btn = null;
    target.iv_trailer_map = null;
    target.video_player_item_1 = null;
  }
}
