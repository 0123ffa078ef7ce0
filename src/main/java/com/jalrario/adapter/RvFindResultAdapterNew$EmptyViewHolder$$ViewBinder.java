/*
 * Looks up txt_empty under the source view, stores it as the EmptyViewHolder's text field and
 * nulls it on unbind; the id is required, so if it is absent an error naming the field is raised.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapterNew$EmptyViewHolder$$ViewBinder<T extends RvFindResultAdapterNew.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_empty, "field 'txtEmpty'");
        target.txtEmpty = finder.castView(view, R.id.txt_empty, "field 'txtEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.txtEmpty = null;
    }
}
