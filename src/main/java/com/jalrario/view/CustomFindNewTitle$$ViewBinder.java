/*
 * Assigns CustomFindNewTitle's four bound fields from its inflated layout during ButterKnife.bind
 * and nulls them in unbind. Every lookup is required, so any missing id fails at bind time with
 * the field named in the message.
 */
package com.jalrario.view;

import butterknife.ButterKnife;

import com.jalrario.R;

public class CustomFindNewTitle$$ViewBinder<T extends CustomFindNewTitle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.txtKey = finder.castView(finder.findRequiredView(source, R.id.txt_key, "field 'txtKey'"), R.id.txt_key, "field 'txtKey'");
    target.txtNote = finder.castView(finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'"), R.id.txt_note, "field 'txtNote'");
    target.linTitle = finder.castView(finder.findRequiredView(source, R.id.lin_title, "field 'linTitle'"), R.id.lin_title, "field 'linTitle'");
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind(T target) {
    target.txtKey = null;
    target.txtNote = null;
    target.linTitle = null;
    target.view = null;
  }
}
