/*
 * Wires AddKeyWordActivity to its layout. bind looks up edt, txt_add and lin_add_key, failing if
 * any of them is absent, and assigns each to its matching field. It also makes lin_add_key clicks
 * call showAddDialog through a debouncing listener. unbind nulls the three fields.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class AddKeyWordActivity$$ViewBinder<T extends AddKeyWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.edt = finder.castView(finder.findRequiredView(source, R.id.edt, "field 'edt'"), R.id.edt, "field 'edt'");
    target.txtAdd = finder.castView(finder.findRequiredView(source, R.id.txt_add, "field 'txtAdd'"), R.id.txt_add, "field 'txtAdd'");
    // A single lookup serves both the field and the click handler, so its description names both
    // uses for the error message.
    View view = finder.findRequiredView(source, R.id.lin_add_key, "field 'linAddKey' and method 'showAddDialog'");
    target.linAddKey = finder.castView(view, R.id.lin_add_key, "field 'linAddKey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAddDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt = null;
    target.txtAdd = null;
    target.linAddKey = null;
  }
}
