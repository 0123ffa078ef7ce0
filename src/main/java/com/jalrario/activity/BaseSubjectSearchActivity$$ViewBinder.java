/*
 * ButterKnife binder that fills rcv and refresh from the inflated layout on bind and sets both to
 * null on unbind. findRequiredView throws if either id is missing. The nulling on unbind is what
 * the refresh != null checks in BaseSubjectSearchActivity's request callbacks rely on.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class BaseSubjectSearchActivity$$ViewBinder<T extends BaseSubjectSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
