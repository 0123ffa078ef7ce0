/*
 * Connects the nickname screen's note label and edit field to ModifySnickActivity, and unbind
 * clears both.
 */
package com.jalrario.activity;

import butterknife.ButterKnife;

import com.jalrario.R;

public class ModifySnickActivity$$ViewBinder<T extends com.jalrario.activity.ModifySnickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.txtNote = finder.castView(finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'"), R.id.txt_note, "field 'txtNote'");
    target.edt = finder.castView(finder.findRequiredView(source, R.id.edt, "field 'edt'"), R.id.edt, "field 'edt'");
  }

  @Override public void unbind(T target) {
    target.txtNote = null;
    target.edt = null;
  }
}
