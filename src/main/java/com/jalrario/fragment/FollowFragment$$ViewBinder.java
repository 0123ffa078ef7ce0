/*
 * Wires a FollowFragment to its layout: bind finds each required view by id, casts it into the
 * matching field and attaches a click handler on txt_click that forwards to the fragment's click
 * method. unbind nulls the same four fields, and FollowFragment's null checks on rcv and bgRefresh
 * depend on that.
 */
package com.jalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.bg_refresh, "field 'bgRefresh'");
    target.bgRefresh = finder.castView(view, R.id.bg_refresh, "field 'bgRefresh'");
    view = finder.findRequiredView(source, R.id.txt_click, "field 'txtClick' and method 'click'");
    target.txtClick = finder.castView(view, R.id.txt_click, "field 'txtClick'");
    // The listener goes on the looked-up view itself, so a tap reaches target.click.
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'linEmpty'");
    target.linEmpty = finder.castView(view, R.id.lin_empty, "field 'linEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.bgRefresh = null;
    target.txtClick = null;
    target.linEmpty = null;
  }
}
