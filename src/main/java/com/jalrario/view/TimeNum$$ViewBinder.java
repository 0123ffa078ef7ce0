/*
 * ButterKnife binder that fills TimeNum's three NumberPickers: num1 becomes yearPicker, num2
 * monthPicker and num3 dayPicker.
 */
package com.jalrario.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class TimeNum$$ViewBinder<T extends TimeNum> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout must
    // contain all three.
    view = finder.findRequiredView(source, R.id.num1, "field 'yearPicker'");
    target.yearPicker = finder.castView(view, R.id.num1, "field 'yearPicker'");
    view = finder.findRequiredView(source, R.id.num2, "field 'monthPicker'");
    target.monthPicker = finder.castView(view, R.id.num2, "field 'monthPicker'");
    view = finder.findRequiredView(source, R.id.num3, "field 'dayPicker'");
    target.dayPicker = finder.castView(view, R.id.num3, "field 'dayPicker'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the picker references.
    target.yearPicker = null;
    target.monthPicker = null;
    target.dayPicker = null;
  }
}
