/*
 * Binds the "check order" text view of the payment-success screen into its field and nulls it on
 * reset. A missing or mistyped view makes inject throw.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

/**
 * <p>
 * DESC:选座支付成功
 *
 */

public class SellPaySuccessActivity$$ViewInjector<T extends SellPaySuccessActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order'");
        target.tv_check_order = (TextView) finder.castView(view, R.id.tv_check_order, "field 'tv_check_order'");
    }

    @Override
    public void reset(T target) {
        target.tv_check_order = null;
    }
}
