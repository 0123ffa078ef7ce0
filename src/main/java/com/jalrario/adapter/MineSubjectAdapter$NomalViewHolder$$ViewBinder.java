/*
 * Fills a NomalViewHolder's view fields by looking each id up under the given source and casting
 * it to the field's type, and clears them again on unbind. ButterKnife.bind in the holder's
 * constructor relies on this class, so every id listed here must exist in the row layout.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class MineSubjectAdapter$NomalViewHolder$$ViewBinder<T extends MineSubjectAdapter.NomalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the id is absent, rather
        // than leaving the field null.
        view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
        target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
        view = finder.findRequiredView(source, R.id.txt_subject_title, "field 'txtSubjectTitle'");
        target.txtSubjectTitle = finder.castView(view, R.id.txt_subject_title, "field 'txtSubjectTitle'");
        view = finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'");
        target.txtNote = finder.castView(view, R.id.txt_note, "field 'txtNote'");
        view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
        target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
        view = finder.findRequiredView(source, R.id.lin_action_follow, "field 'linActionFollow'");
        target.linActionFollow = finder.castView(view, R.id.lin_action_follow, "field 'linActionFollow'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field releases the row views held by the holder.
        target.txt1 = null;
        target.txtSubjectTitle = null;
        target.txtNote = null;
        target.txtNum = null;
        target.linActionFollow = null;
    }
}
