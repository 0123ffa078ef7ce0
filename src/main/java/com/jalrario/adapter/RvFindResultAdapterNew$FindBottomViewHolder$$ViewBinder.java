/*
 * Assigns txt_find_more from the source view to a FindBottomViewHolder's txtFindMore, failing with
 * the field name when the id is absent, and unbind sets the field back to null.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapterNew$FindBottomViewHolder$$ViewBinder<T extends RvFindResultAdapterNew.FindBottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_find_more, "field 'txtFindMore'");
        target.txtFindMore = finder.castView(view, R.id.txt_find_more, "field 'txtFindMore'");
    }

    @Override
    public void unbind(T target) {
        target.txtFindMore = null;
    }
}
