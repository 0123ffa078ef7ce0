/*
 * Fills a SubjectViewHolder with its image, name text and root frame by required id, casts each to
 * the field's declared type and releases them on unbind. lin_root is cast to FrameLayout here,
 * while the add card's binder casts the same id to LinearLayout, so each layout must use the
 * matching widget type.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class SubjectAdapter$SubjectViewHolder$$ViewBinder<T extends SubjectAdapter.SubjectViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_subject, "field 'imgSubject'");
        target.imgSubject = finder.castView(view, R.id.img_subject, "field 'imgSubject'");
        view = finder.findRequiredView(source, R.id.txt_subject, "field 'txtSubject'");
        target.txtSubject = finder.castView(view, R.id.txt_subject, "field 'txtSubject'");
        view = finder.findRequiredView(source, R.id.lin_root, "field 'linRoot'");
        target.linRoot = finder.castView(view, R.id.lin_root, "field 'linRoot'");
    }

    @Override
    public void unbind(T target) {
        target.imgSubject = null;
        target.txtSubject = null;
        target.linRoot = null;
    }
}
