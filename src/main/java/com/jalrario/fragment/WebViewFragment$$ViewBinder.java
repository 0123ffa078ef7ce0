/*
 * Binds the fragment's webview field to the view with id webview in the inflated layout, and
 * clears that field on unbind.
 */
package com.jalrario.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrario.R;

public class WebViewFragment$$ViewBinder<T extends com.jalrario.fragment.WebViewFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Fails with the field description when the layout has no such view.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
