package com.jalrario.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

/**
 * Binds the three pickers by id; a missing picker throws, because every lookup uses
 * findRequiredView.
 */
public class TimeNum$$ViewBinder<T extends TimeNum> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = finder.castView(view, R.id.num1, "field 'num1'");
    view = finder.findRequiredView(source, R.id.num2, "field 'num2'");
    target.num2 = finder.castView(view, R.id.num2, "field 'num2'");
    view = finder.findRequiredView(source, R.id.num3, "field 'num3'");
    target.num3 = finder.castView(view, R.id.num3, "field 'num3'");
  }

  @Override
  public void unbind(T target) {
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
  }
}
