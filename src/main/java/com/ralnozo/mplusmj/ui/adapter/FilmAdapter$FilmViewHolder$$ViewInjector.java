/*
 * Binds the twelve views of a film row to the matching fields of a FilmAdapter.FilmViewHolder and
 * clears them again. inject looks up each id in the source through the ButterKnife Finder and
 * casts the view into the field of that name. reset nulls the same twelve fields so the holder
 * stops referring to the views. ButterKnife.inject in the holder's constructor is what runs
 * inject.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

/**
 * T is bound to FilmViewHolder so the fields can be assigned directly; they have no access
 * modifier, so this class must stay in the same package as FilmAdapter.
 */
public class FilmAdapter$FilmViewHolder$$ViewInjector<T extends FilmAdapter.FilmViewHolder> implements butterknife.ButterKnife.Injector<T> {
    /**
     * The pairs run in the order the holder declares its fields. findRequiredView uses the quoted
     * field description in its error when an id is absent, so a layout lacking any of these ids
     * fails here at bind time instead of later with a null field. castView converts the found View
     * to each field's declared type, such as ImageView, TextView or LinearLayout.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_film_poster, "field \'iv_film_poster\'");
        target.iv_film_poster = finder.castView(view, R.id.iv_film_poster, "field \'iv_film_poster\'");
        view = finder.findRequiredView(source, R.id.tv_film_name, "field \'tv_film_name\'");
        target.tv_film_name = finder.castView(view, R.id.tv_film_name, "field \'tv_film_name\'");
        view = finder.findRequiredView(source, R.id.tv_film_sight, "field \'tv_film_sight\'");
        target.tv_film_sight = finder.castView(view, R.id.tv_film_sight, "field \'tv_film_sight\'");
        view = finder.findRequiredView(source, R.id.tv_film_regisseur, "field \'tv_film_regisseur\'");
        target.tv_film_regisseur = finder.castView(view, R.id.tv_film_regisseur, "field \'tv_film_regisseur\'");
        view = finder.findRequiredView(source, R.id.tv_film_type, "field \'tv_film_type\'");
        target.tv_film_type = finder.castView(view, R.id.tv_film_type, "field \'tv_film_type\'");
        view = finder.findRequiredView(source, R.id.tv_film_lang, "field \'tv_film_lang\'");
        target.tv_film_lang = finder.castView(view, R.id.tv_film_lang, "field \'tv_film_lang\'");
        view = finder.findRequiredView(source, R.id.tv_film_deartion, "field \'tv_film_deartion\'");
        target.tv_film_deartion = finder.castView(view, R.id.tv_film_deartion, "field \'tv_film_deartion\'");
        view = finder.findRequiredView(source, R.id.tv_film_showdate, "field \'tv_film_showdate\'");
        target.tv_film_showdate = finder.castView(view, R.id.tv_film_showdate, "field \'tv_film_showdate\'");
        view = finder.findRequiredView(source, R.id.tv_film_care, "field \'tv_film_care\'");
        target.tv_film_care = finder.castView(view, R.id.tv_film_care, "field \'tv_film_care\'");
        view = finder.findRequiredView(source, R.id.ll_root, "field \'ll_root\'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field \'ll_root\'");
        view = finder.findRequiredView(source, R.id.ll_follow, "field \'ll_follow\'");
        target.ll_follow = finder.castView(view, R.id.ll_follow, "field \'ll_follow\'");
        view = finder.findRequiredView(source, R.id.iv_follow, "field \'iv_follow\'");
        target.iv_follow = finder.castView(view, R.id.iv_follow, "field \'iv_follow\'");
    }

    /**
     * Clears exactly the fields inject assigned, in the same order, and touches no other holder
     * state; if a field is added to inject, it must be added here too.
     */
    public void reset(T target) {
        target.iv_film_poster = null;
        target.tv_film_name = null;
        target.tv_film_sight = null;
        target.tv_film_regisseur = null;
        target.tv_film_type = null;
        target.tv_film_lang = null;
        target.tv_film_deartion = null;
        target.tv_film_showdate = null;
        target.tv_film_care = null;
        target.ll_root = null;
        target.ll_follow = null;
        target.iv_follow = null;
    }
}
