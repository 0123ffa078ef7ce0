/*
 * Resolves the keyword text txt_key and the note text txt_note for a FindTitleViewHolder, both
 * required ids, and casts each to its field's type; unbind drops both references. The title row's
 * bind writes to exactly these two fields.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFindResultAdapterNew$FindTitleViewHolder$$ViewBinder<T extends RvFindResultAdapterNew.FindTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
