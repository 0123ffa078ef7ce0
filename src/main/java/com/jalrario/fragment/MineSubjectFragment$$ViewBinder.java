/*
 * Fills the fragment's annotated view fields by finding each required view ID in the source and
 * casting it to the field's type. It also connects the txt_click view to the fragment's click
 * method. bind must run before the fragment touches these fields, and unbind clears them again.
 */
package com.jalrario.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineSubjectFragment$$ViewBinder<T extends MineSubjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    target.txtFansEmpty = finder.castView(view, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'linEmpty'");
    target.linEmpty = finder.castView(view, R.id.lin_empty, "field 'linEmpty'");
    view = finder.findRequiredView(source, R.id.sc_empty, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sc_empty, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.img_fans_empty, "field 'imgfansEmpty'");
    target.imgfansEmpty = finder.castView(view, R.id.img_fans_empty, "field 'imgfansEmpty'");
    // This one lookup serves both the field and the click handler, so the bound view is the one
    // that gets the listener.
    view = finder.findRequiredView(source, R.id.txt_click, "field 'txtClick' and method 'click'");
    target.txtClick = finder.castView(view, R.id.txt_click, "field 'txtClick'");
    // DebouncingOnClickListener drops rapid repeated taps before calling click, which opens the
    // full subject list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click();
      }
    });
  }

  /**
   * After this, every bound field is null. showState relies on that through its null check on
   * refresh.
   */
  @Override public void unbind(T target) {
    target.rcv = null;
    target.refresh = null;
    target.txtFansEmpty = null;
    target.linEmpty = null;
    target.scrollView = null;
    target.imgfansEmpty = null;
    target.txtClick = null;
  }
}
