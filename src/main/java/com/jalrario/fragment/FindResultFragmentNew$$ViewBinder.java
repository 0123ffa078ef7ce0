/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields by id through ButterKnife, and
 * clears them on unbind.
 */
package com.jalrario.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindResultFragmentNew$$ViewBinder<T extends FindResultFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    // Nulling refresh here is what lets the fragment's network callbacks detect, through refresh
    // != null, that the view is gone.
    target.rcv = null;
    target.refresh = null;
  }
}
