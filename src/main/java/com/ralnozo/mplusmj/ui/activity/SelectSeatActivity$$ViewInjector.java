/*
 * Binds the seat-selection screen's views into the activity's fields and clears them again. inject
 * looks up each view by resource id through the ButterKnife finder, which throws if a required
 * view is missing, then casts it to the field's type. reset nulls the same fields afterwards.
 * inject can only succeed once the layout holding these ids has been set on the source, and reset
 * has to mirror inject field by field.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.countdownview.CountdownView;

/**
 * <p>
 * DESC:选择座位
 *
 */

public class SelectSeatActivity$$ViewInjector<T extends SelectSeatActivity> implements ButterKnife.Injector<T> {

    /**
     * Each field is bound in two steps, find then cast. The quoted description is used only in the
     * exception message when the id is absent or the view has a different type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It only carries the found view into the cast that
        // follows.
        View view;
        view = (View) finder.findRequiredView(source, R.id.gv_selected, "field 'gv_selected'");
        target.gv_selected = (GridView) finder.castView(view, R.id.gv_selected, "field 'gv_selected'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_seat, "field 'tv_select_seat'");
        target.tv_select_seat = (TextView) finder.castView(view, R.id.tv_select_seat, "field 'tv_select_seat'");
        view = (View) finder.findRequiredView(source, R.id.tv_seat_select_film_name, "field 'tv_seat_select_film_name'");
        target.tv_seat_select_film_name = (TextView) finder.castView(view, R.id.tv_seat_select_film_name, "field 'tv_seat_select_film_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_seat_select_hall_name, "field 'tv_seat_select_hall_name'");
        target.tv_seat_select_hall_name = (TextView) finder.castView(view, R.id.tv_seat_select_hall_name, "field 'tv_seat_select_hall_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_seat_select_date, "field 'tv_seat_select_date'");
        target.tv_seat_select_date = (TextView) finder.castView(view, R.id.tv_seat_select_date, "field 'tv_seat_select_date'");
        view = (View) finder.findRequiredView(source, R.id.tv_seat_select_limit_price, "field 'tv_seat_select_limit_price'");
        target.tv_seat_select_limit_price = (TextView) finder.castView(view, R.id.tv_seat_select_limit_price, "field 'tv_seat_select_limit_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_seat_select_original_price, "field 'tv_seat_select_original_price'");
        target.tv_seat_select_original_price = (TextView) finder.castView(view, R.id.tv_seat_select_original_price, "field 'tv_seat_select_original_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
        target.tv_sum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tv_sum'");

        // The summary, tip and countdown lookups follow the same pattern. Moving one into an
        // optional lookup would change the failure from an exception to a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_sum_ori, "field 'tv_sum_ori'");
        target.tv_sum_ori = (TextView) finder.castView(view, R.id.tv_sum_ori, "field 'tv_sum_ori'");
        view = (View) finder.findRequiredView(source, R.id.tv_ju_tip, "field 'tv_ju_tip'");
        target.tv_ju_tip = (TextView) finder.castView(view, R.id.tv_ju_tip, "field 'tv_ju_tip'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_tip, "field 'tv_time_tip'");
        target.tv_time_tip = (TextView) finder.castView(view, R.id.tv_time_tip, "field 'tv_time_tip'");

        view = (View) finder.findRequiredView(source, R.id.iv_seat_select_ju, "field 'iv_seat_select_ju'");
        target.iv_seat_select_ju = (ImageView) finder.castView(view, R.id.iv_seat_select_ju, "field 'iv_seat_select_ju'");

        // rl_select_seat_xs is declared as a plain View, so the found view is assigned directly
        // with no cast.
        view = (View) finder.findRequiredView(source, R.id.rl_select_seat_xs, "field 'rl_select_seat_xs'");
        target.rl_select_seat_xs = view;
        // The id name tip_info differs from the field name mTipInfoLayout. The description string
        // names the field, so error messages point at mTipInfoLayout.
        view = (View) finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");


        view = (View) finder.findRequiredView(source, R.id.cv_countdownView, "field 'cv_countdownView'");
        target.cv_countdownView = (CountdownView) finder.castView(view, R.id.cv_countdownView, "field 'cv_countdownView'");
    }

    /**
     * Nulls all fifteen fields that inject sets, so the activity drops its view references. A
     * field added to inject must also be cleared here.
     */
    @Override
    public void reset(T target) {
        target.gv_selected = null;
        target.tv_select_seat = null;
        target.tv_seat_select_film_name = null;
        target.tv_seat_select_hall_name = null;
        target.tv_seat_select_date = null;
        target.tv_seat_select_limit_price = null;
        target.tv_seat_select_original_price = null;

        target.tv_sum = null;
        target.tv_sum_ori = null;

        target.tv_ju_tip = null;
        target.tv_time_tip = null;


        target.iv_seat_select_ju = null;
        target.rl_select_seat_xs = null;
        target.mTipInfoLayout = null;
        target.cv_countdownView = null;
    }
}
