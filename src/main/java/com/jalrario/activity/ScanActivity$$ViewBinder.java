/*
 * Binds ScanActivity's rcv field to the R.id.rcv RecyclerView in bind and clears it in unbind;
 * bind fails with the quoted description if that id is missing.
 */
package com.jalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
  }
}
