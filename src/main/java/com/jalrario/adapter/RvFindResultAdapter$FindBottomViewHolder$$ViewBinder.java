/*
 * Connects the txt_find_more TextView of the "more" footer row to FindBottomViewHolder.txtFindMore
 * on bind, and clears it on unbind so the holder no longer references the view.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapter$FindBottomViewHolder$$ViewBinder<T extends RvFindResultAdapter.FindBottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_find_more, "field 'txtFindMore'");
        // castView casts to the field's declared type, TextView; the quoted text names the field
        // in any error message.
        target.txtFindMore = finder.castView(view, R.id.txt_find_more, "field 'txtFindMore'");
    }

    @Override
    public void unbind(T target) {
        target.txtFindMore = null;
    }
}
