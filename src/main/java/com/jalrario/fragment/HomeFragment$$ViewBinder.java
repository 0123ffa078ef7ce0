/*
 * Binds HomeFragment's tab strip and pager fields to the views with ids tab and view_page.
 * findRequiredView throws with a description naming the field if either view is missing, and
 * unbind nulls both fields.
 */
package com.jalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_page, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.viewPager = null;
  }
}
