/*
 * ButterKnife binder that assigns the close button and the dismiss container of PublicShowSharePop
 * from its source and clears them on unbind.
 */
package com.jalrario.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class PublicShowSharePop$$ViewBinder<T extends PublicShowSharePop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent; castView converts
    // to the field's type.
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ibClose'");
    target.ibClose = finder.castView(view, R.id.ib_close, "field 'ibClose'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
    target.dismiss = finder.castView(view, R.id.dismiss, "field 'dismiss'");
  }

  @Override
  public void unbind(T target) {
    target.ibClose = null;
    target.dismiss = null;
  }
}
