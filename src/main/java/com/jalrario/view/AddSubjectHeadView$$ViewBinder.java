/*
 * Connects AddSubjectHeadView's two bound fields to views found in its inflated layout when
 * ButterKnife.bind runs, and clears them again on unbind. Each lookup is required, so a layout
 * lacking R.id.flow or R.id.lin_top fails at bind time with a message naming the field, instead of
 * leaving it null.
 */
package com.jalrario.view;

import butterknife.ButterKnife;

import com.jalrario.R;

public class AddSubjectHeadView$$ViewBinder<T extends AddSubjectHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.flow = finder.castView(finder.findRequiredView(source, R.id.flow, "field 'flow'"), R.id.flow, "field 'flow'");
    target.linTop = finder.castView(finder.findRequiredView(source, R.id.lin_top, "field 'linTop'"), R.id.lin_top, "field 'linTop'");
  }

  @Override
  public void unbind(T target) {
    target.flow = null;
    target.linTop = null;
  }
}
