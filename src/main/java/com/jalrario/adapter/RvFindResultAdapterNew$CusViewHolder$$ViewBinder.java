/*
 * Binds the two header titles cl and cr of a CusViewHolder by id, casts them to CustomFindNewTitle
 * and clears both on unbind; a missing id fails at bind time with the field named in the error.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapterNew$CusViewHolder$$ViewBinder<T extends RvFindResultAdapterNew.CusViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cl, "field 'cl'");
        target.cl = finder.castView(view, R.id.cl, "field 'cl'");
        view = finder.findRequiredView(source, R.id.cr, "field 'cr'");
        target.cr = finder.castView(view, R.id.cr, "field 'cr'");
    }

    @Override
    public void unbind(T target) {
        target.cl = null;
        target.cr = null;
    }
}
