/*
 * Binds the nickname input into the activity's edit_name field by id. Binding fails if the layout
 * lacks that id, and reset sets the field back to null.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineChangeNameActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.MineChangeNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
  }

  @Override public void reset(T target) {
    target.edit_name = null;
  }
}
