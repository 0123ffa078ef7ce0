/*
 * Sets and clears the WebView field of DetailsRecycleAdapterTest.WebViewViewHolder: bind finds the
 * required view with id web under source and casts it, and unbind sets the field back to null.
 */
package com.jalrario.adapter;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class DetailsRecycleAdapterTest$WebViewViewHolder$$ViewBinder<T extends DetailsRecycleAdapterTest.WebViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.web = finder.castView(finder.findRequiredView(source, R.id.web, "field 'web'"), R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.web = null;
  }
}
