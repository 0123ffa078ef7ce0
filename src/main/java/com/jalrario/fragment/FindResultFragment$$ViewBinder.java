/*
 * Wires the two views that the result fragment needs. bind looks up each required view by ID in
 * the source and casts it into the target's field. unbind nulls both fields, which lets the
 * fragment's callbacks see through their null checks on refresh that the view is gone.
 */
package com.jalrario.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindResultFragment$$ViewBinder<T extends FindResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.refresh = null;
  }
}
