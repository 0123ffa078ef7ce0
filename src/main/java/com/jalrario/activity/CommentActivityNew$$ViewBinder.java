/*
 * Fills CommentActivityNew's @Bind fields: bind finds each required view by id in source and casts
 * it to its field's type, and unbind sets the same six fields back to null.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class CommentActivityNew$$ViewBinder<T extends com.jalrario.activity.CommentActivityNew>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder,
                     T target, Object source)
    {
        View view;
        // The quoted field description names the field in ButterKnife's error when a required view
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
        target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.circleEt, "field 'circleEt'");
        target.circleEt = finder.castView(view, R.id.circleEt, "field 'circleEt'");
        view = finder.findRequiredView(source, R.id.sendIv, "field 'sendIv'");
        target.sendIv = finder.castView(view, R.id.sendIv, "field 'sendIv'");
        view = finder.findRequiredView(source, R.id.editTextBodyLl, "field 'editTextBodyLl'");
        target.editTextBodyLl = finder.castView(view, R.id.editTextBodyLl, "field 'editTextBodyLl'");
    }

    @Override
    public void unbind(T target)
    {
        // The activity's null checks on sendIv and refresh rely on these fields being set to null
        // here.
        target.headerName = null;
        target.rcv = null;
        target.refresh = null;
        target.circleEt = null;
        target.sendIv = null;
        target.editTextBodyLl = null;
    }
}
