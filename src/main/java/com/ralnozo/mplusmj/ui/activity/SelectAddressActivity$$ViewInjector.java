/*
 * Extends the base list binding with a click handler on the title's right-hand view that calls
 * addAddress. reset only delegates because this level binds no fields of its own.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseSliderListActivity$$ViewInjector;

public class SelectAddressActivity$$ViewInjector<T extends SelectAddressActivity> extends BaseSliderListActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        // This lookup is required, so a layout without title_right makes injection fail. The
        // debouncing listener keeps a double tap from calling addAddress twice.
        final View view = (View)finder.findRequiredView(source,
                R.id.title_right, "method 'addAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAddress();
            }
        });

    }

    @Override
    public void reset(T target) {
        super.reset(target);
    }
}
