/*
 * Looks up each view of an AllSubjectAdapter.NomalViewHolder by its layout id, stores it in the
 * holder's matching field, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class because its name is the holder's name followed by
 * $$ViewBinder.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class AllSubjectAdapter$NomalViewHolder$$ViewBinder<T extends AllSubjectAdapter.NomalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the inflated row, and castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
        target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
        view = finder.findRequiredView(source, R.id.txt_subject_title, "field 'txtSubjectTitle'");
        target.txtSubjectTitle = finder.castView(view, R.id.txt_subject_title, "field 'txtSubjectTitle'");
        view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
        target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
        view = finder.findRequiredView(source, R.id.txt_action_follow, "field 'txtActionFollow'");
        target.txtActionFollow = finder.castView(view, R.id.txt_action_follow, "field 'txtActionFollow'");
        view = finder.findRequiredView(source, R.id.lin_action_follow, "field 'linActionFollow'");
        target.linActionFollow = finder.castView(view, R.id.lin_action_follow, "field 'linActionFollow'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row's views be released while the holder object
        // remains.
        target.txt1 = null;
        target.txtSubjectTitle = null;
        target.txtNum = null;
        target.txtActionFollow = null;
        target.linActionFollow = null;
    }
}
