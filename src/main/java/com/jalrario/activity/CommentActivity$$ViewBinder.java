/*
 * Attaches CommentActivity's six view fields to the views found in a source by resource id, and
 * clears them again. bind fetches each view with findRequiredView, which fails when the view is
 * absent, then casts it to the field's type; the description string names the field in that
 * failure. unbind sets the same six fields back to null, so it is meant to follow bind.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    public CommentActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.headerName = finder.castView(finder.findRequiredView(source, R.id.header_name, "field 'headerName'"), R.id.header_name, "field 'headerName'");
        target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
        target.refresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
        target.circleEt = finder.castView(finder.findRequiredView(source, R.id.circleEt, "field 'circleEt'"), R.id.circleEt, "field 'circleEt'");
        target.sendIv = finder.castView(finder.findRequiredView(source, R.id.sendIv, "field 'sendIv'"), R.id.sendIv, "field 'sendIv'");
        target.editTextBodyLl = finder.castView(finder.findRequiredView(source, R.id.editTextBodyLl, "field 'editTextBodyLl'"), R.id.editTextBodyLl, "field 'editTextBodyLl'");
    }

    @Override
    public void unbind(T target) {
        target.headerName = null;
        target.rcv = null;
        target.refresh = null;
        target.circleEt = null;
        target.sendIv = null;
        target.editTextBodyLl = null;
    }
}
