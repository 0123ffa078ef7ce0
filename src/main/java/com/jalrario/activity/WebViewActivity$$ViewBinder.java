/*
 * Looks up the view with id webview in the given source, casts it into WebViewActivity's webview
 * field, and sets that field back to null on unbind.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
