/*
 * Binds the add card's root LinearLayout by the required id lin_root and casts it for
 * SubjectAddViewHolder, clearing it on unbind; a missing id raises an error at bind time.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class SubjectAdapter$SubjectAddViewHolder$$ViewBinder<T extends SubjectAdapter.SubjectAddViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lin_root, "field 'linRoot'");
        target.linRoot = finder.castView(view, R.id.lin_root, "field 'linRoot'");
    }

    @Override
    public void unbind(T target) {
        target.linRoot = null;
    }
}
