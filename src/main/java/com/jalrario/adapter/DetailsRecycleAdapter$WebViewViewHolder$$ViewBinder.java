/*
 * Fills and clears the single web field of WebViewViewHolder: bind finds the required view with
 * that id in source and casts it to WebView, and unbind sets the field back to null.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class DetailsRecycleAdapter$WebViewViewHolder$$ViewBinder<T extends DetailsRecycleAdapter.WebViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.web = null;
  }
}
