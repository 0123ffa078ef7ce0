/*
 * Binds the feed's recycler view and refresh layout to the fragment's fields, failing on an id
 * missing from the layout, and nulls both on unbind.
 */
package com.jalrario.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.jalrario.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    // bgRefresh is public on the fragment, which is how the fragment's network callbacks reach it.
    view = finder.findRequiredView(source, R.id.bg_refresh, "field 'bgRefresh'");
    target.bgRefresh = finder.castView(view, R.id.bg_refresh, "field 'bgRefresh'");
  }

  /**
   * Clears both views; callbacks after this must check bgRefresh for null.
   */
  @Override public void unbind(T target) {
    target.rcv = null;
    target.bgRefresh = null;
  }
}
