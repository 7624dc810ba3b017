/*
 * Binds the share screen's editable text, preview image and right-hand title icon into
 * ShareWeiBoActivity, and nulls all three on reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class ShareWeiBoActivity$$ViewInjector<T extends ShareWeiBoActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
        target.et_text = (EditText) finder.castView(view, R.id.et_text, "field 'et_text'");
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
        target.iv_img = (ImageView) finder.castView(view, R.id.iv_img, "field 'iv_img'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = (ImageView) finder.castView(view, R.id.iv_right, "field 'iv_right'");
    }

    @Override
    public void reset(T target) {
        target.et_text = null;
        target.iv_img = null;
        target.iv_right = null;
    }
}
