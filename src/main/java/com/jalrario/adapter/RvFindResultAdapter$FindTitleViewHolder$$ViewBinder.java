/*
 * Connects the txt_key and txt_note TextViews of a title row to FindTitleViewHolder on bind and
 * nulls both on unbind; RvFindResultAdapter uses these rows as both its user title and its note
 * header.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapter$FindTitleViewHolder$$ViewBinder<T extends RvFindResultAdapter.FindTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for each lookup, and each findRequiredView throws if its
        // id is missing from the row.
        view = finder.findRequiredView(source, R.id.txt_key, "field 'txtKey'");
        target.txtKey = finder.castView(view, R.id.txt_key, "field 'txtKey'");
        view = finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'");
        target.txtNote = finder.castView(view, R.id.txt_note, "field 'txtNote'");
    }

    @Override
    public void unbind(T target) {
        target.txtKey = null;
        target.txtNote = null;
    }
}
