/*
 * Binds the annotated view fields of a holder subclass from the given item view when the holder is
 * built.
 */
package com.ralnozo.mplusmj.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {

    public BaseViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
