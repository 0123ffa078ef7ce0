/*
 * Binds PublicAddSubjectActivity's views to its fields and its cancel button to cancel(), and
 * unbind clears the four fields. Each lookup fails if the layout lacks the id, and the description
 * string names the field or method.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class PublicAddSubjectActivity$$ViewBinder<T extends PublicAddSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.lin_add, "field 'linAdd'");
    target.linAdd = finder.castView(view, R.id.lin_add, "field 'linAdd'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    // btn_cancel is not kept in a field, so only its listener is set and unbind has nothing of it
    // to clear. The debouncing listener drops a repeat tap pending in the same frame.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rcv = null;
    target.refresh = null;
    target.linAdd = null;
    target.edtSearch = null;
  }
}
