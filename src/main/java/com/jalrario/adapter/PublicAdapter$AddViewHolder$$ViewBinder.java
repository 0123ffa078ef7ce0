/*
 * Wires an edit row's views into PublicAdapter.AddViewHolder: bind finds the add icon and text
 * field by id and casts them, and unbind clears both.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

public class PublicAdapter$AddViewHolder$$ViewBinder<T extends PublicAdapter.AddViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops with an error naming the quoted field if the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.add = finder.castView(
        finder.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'");
    target.edt = finder.castView(
        finder.findRequiredView(source, R.id.edt, "field 'edt'"), R.id.edt, "field 'edt'");
  }

  @Override public void unbind(T target) {
    target.add = null;
    target.edt = null;
  }
}
