/*
 * Binds each view field of the sell fragment to the view with the same id in its inflated layout,
 * and later clears those fields. inject looks every view up as required and casts it to the
 * field's own type where that type is narrower than View; reset sets the same twelve fields back
 * to null. The fields are package-private in the fragment, so this class must stay in the
 * fragment's package.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class TabSellFragment$$ViewInjector<T extends TabSellFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so an id missing from the layout makes the finder fail instead of
     * leaving a null field. The quoted field name only labels that failure.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
        target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
        view = finder.findRequiredView(source, R.id.ll_shopping, "field 'll_shopping'");
        target.ll_shopping = finder.castView(view, R.id.ll_shopping, "field 'll_shopping'");
        view = finder.findRequiredView(source, R.id.tv_payment, "field 'tv_payment'");
        target.tv_payment = finder.castView(view, R.id.tv_payment, "field 'tv_payment'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
        target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
        // vp_paint, iv_cart and ll_sum are declared as plain View, so no cast is needed for them.
        view = finder.findRequiredView(source, R.id.vp_paint, "field 'vp_paint'");
        target.vp_paint = view;
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'iv_cart'");
        target.iv_cart = view;
        view = finder.findRequiredView(source, R.id.ll_sum, "field 'll_sum'");
        target.ll_sum = view;
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
        target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
        view = finder.findRequiredView(source, R.id.hsv_title, "field 'hsv_title'");
        target.hsv_title = finder.castView(view, R.id.hsv_title, "field 'hsv_title'");
    }

    /**
     * Nulls every field set by inject, so the fragment stops referencing views from a layout it no
     * longer shows.
     */
    @Override public void reset(T target) {
        target.tv_title = null;
        target.tv_cinema = null;
        target.ll_shopping = null;
        target.tv_payment = null;
        target.tv_price = null;
        target.vp_content = null;
        target.vp_paint = null;
        target.iv_cart = null;
        target.ll_sum = null;
        target.tv_sum = null;
        target.ll_title = null;
        target.hsv_title = null;
    }
}
