/*
 * Fills BuyCardActivity's view fields from a layout source through ButterKnife's Finder and hooks
 * up two click handlers, then clears those fields again in reset. inject looks up each view by id,
 * casts it to the field's type and stores it on the target. For the purchase and agreement views
 * it also attaches a DebouncingOnClickListener that calls the matching activity method. reset
 * nulls every field that inject assigned, so the target stops holding the views.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.CardListView;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

public class BuyCardActivity$$ViewInjector<T extends BuyCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, and the quoted text names the
    // field in that error; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.clv1, "field 'clv1'");
    target.clv1 = (CardListView) finder.castView(view, R.id.clv1, "field 'clv1'");
    view = finder.findRequiredView(source, R.id.clv2, "field 'clv2'");
    target.clv2 = (CardListView) finder.castView(view, R.id.clv2, "field 'clv2'");
    view = finder.findRequiredView(source, R.id.clv3, "field 'clv3'");
    target.clv3 = (CardListView) finder.castView(view, R.id.clv3, "field 'clv3'");
    // The description names both the field and the method because this one view feeds the text
    // field and also the click handler attached below.
    view = finder.findRequiredView(source, R.id.tv_buy_card_purchase, "field 'tv_buy_card_purchase' and method 'purchase'");
    target.tv_buy_card_purchase = (TextView) finder.castView(view, R.id.tv_buy_card_purchase, "field 'tv_buy_card_purchase'");
    // A DebouncingOnClickListener filters rapid repeated taps, so a double tap cannot run purchase
    // twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.purchase();
        }
      });
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = (CheckBox) finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    // rl_content is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'Agreement'");
    target.tv_agreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    // This listener is attached to the view looked up on the line above, which is the agreement
    // text, not the purchase button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Agreement();
        }
      });
  }

  /**
   * The fields are nulled in the same order inject set them. The click listeners stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.clv1 = null;
    target.clv2 = null;
    target.clv3 = null;
    target.tv_buy_card_purchase = null;
    target.cb_agree = null;
    target.mTipInfoLayout = null;
    target.rl_content = null;
    target.tv_agreement = null;
  }
}
