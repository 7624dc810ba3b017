/*
 * Binds RegisterActivity's eight view fields from the layout by resource id and wires three of
 * them to click handlers. inject must run before the activity touches those fields, and reset
 * nulls them all again.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView call fails with an error naming the field when the id is missing from
     * the layout, so any absent view stops injection. castView then checks the found view against
     * the field's type.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.edit_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'"), R.id.edit_phone, "field 'edit_phone'");
        target.edit_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'"), R.id.edit_code, "field 'edit_code'");
        target.edit_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'"), R.id.edit_name, "field 'edit_name'");
        target.edit_password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'"), R.id.edit_password, "field 'edit_password'");
        // The view is kept in a local so one lookup serves both the field and its click listener.
        // The local is reused for the next two clickable views.
        View view = (View) finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
        target.tv_getcode = (TextView) finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
        // ButterKnife's DebouncingOnClickListener drops a second click posted before the first has
        // been handled, so a quick double tap calls getCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'Agreement'");
        target.tv_agreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.Agreement();
            }
        });
        target.ck_isOk = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck_isOk, "field 'ck_isOk'"), R.id.ck_isOk, "field 'ck_isOk'");
        view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'Register'");
        target.btn_register = (Button) finder.castView(view, R.id.btn_register, "field 'btn_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.Register();
            }
        });
    }

    /**
     * Clears every injected reference so the views can be released. After this, any of these
     * fields on the activity reads as null.
     */
    public void reset(T target) {
        target.edit_phone = null;
        target.edit_code = null;
        target.edit_name = null;
        target.edit_password = null;
        target.tv_getcode = null;
        target.tv_agreement = null;
        target.ck_isOk = null;
        target.btn_register = null;
    }
}
