/*
 * Connects the txt_empty TextView of an inflated row to EmptyViewHolder.txtEmpty through
 * ButterKnife's Finder on bind, and drops that reference on unbind.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapter$EmptyViewHolder$$ViewBinder<T extends RvFindResultAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the row has no txt_empty view.
        view = finder.findRequiredView(source, R.id.txt_empty, "field 'txtEmpty'");
        target.txtEmpty = finder.castView(view, R.id.txt_empty, "field 'txtEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.txtEmpty = null;
    }
}
