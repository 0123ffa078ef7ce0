/*
 * Assigns CustomFindNewTitle's four bound fields from its inflated layout during ButterKnife.bind
 * and nulls them in unbind. Every lookup is required, so any missing id fails at bind time with
 * the field named in the message.
 */
package com.jalrario.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class CustomFindNewTitle$$ViewBinder<T extends CustomFindNewTitle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView checks the found view against TextView, so a layout with the wrong view type fails
    // with the id and field named rather than a bare ClassCastException.
    target.txtKey = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_key, "field 'txtKey'"), R.id.txt_key, "field 'txtKey'");
    target.txtNote = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'"), R.id.txt_note, "field 'txtNote'");
    target.linTitle = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.lin_title, "field 'linTitle'"), R.id.lin_title, "field 'linTitle'");
    // No cast step is needed here because the field is declared as plain View, unlike the three
    // typed fields above.
    target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind(T target) {
    target.txtKey = null;
    target.txtNote = null;
    target.linTitle = null;
    target.view = null;
  }
}
