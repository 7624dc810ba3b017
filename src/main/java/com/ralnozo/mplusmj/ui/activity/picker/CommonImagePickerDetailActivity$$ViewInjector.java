/*
 * Binds CommonImagePickerDetailActivity's grid field: inject finds the required view by id and
 * casts it to GridView, and reset sets the field back to null.
 */
package com.ralnozo.mplusmj.ui.activity.picker;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class CommonImagePickerDetailActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.picker.CommonImagePickerDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in Butter Knife's error when the view is missing or
    // has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.common_image_picker_detail_grid_view, "field 'commonImagePickerDetailGridView'");
    target.commonImagePickerDetailGridView = (GridView) finder.castView(view, R.id.common_image_picker_detail_grid_view, "field 'commonImagePickerDetailGridView'");
  }

  @Override public void reset(T target) {
    target.commonImagePickerDetailGridView = null;
  }
}
