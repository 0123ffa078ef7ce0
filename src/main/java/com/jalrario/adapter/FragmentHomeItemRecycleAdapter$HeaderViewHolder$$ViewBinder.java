/*
 * Looks up the rcv_header RecyclerView for FragmentHomeItemRecycleAdapter.HeaderViewHolder, casts
 * it into the rcvHeader field, and clears the field on unbind.
 */
package com.jalrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FragmentHomeItemRecycleAdapter$HeaderViewHolder$$ViewBinder<T extends FragmentHomeItemRecycleAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_header, "field 'rcvHeader'");
        target.rcvHeader = finder.castView(view, R.id.rcv_header, "field 'rcvHeader'");
    }

    @Override
    public void unbind(T target) {
        // Releases the reference to the header's list view.
        target.rcvHeader = null;
    }
}
