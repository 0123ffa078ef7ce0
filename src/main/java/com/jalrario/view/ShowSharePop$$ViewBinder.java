/*
 * ButterKnife binder for ShowSharePop. It looks up seven required views in the source (five share
 * entries, the close button and the dismiss container) and casts each into the matching field.
 */
package com.jalrario.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class ShowSharePop$$ViewBinder<T extends ShowSharePop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id, failing with the quoted field name if it is missing, then
    // casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_weixin, "field 'txtWeixin'");
    target.txtWeixin = finder.castView(view, R.id.txt_weixin, "field 'txtWeixin'");
    view = finder.findRequiredView(source, R.id.txt_friends, "field 'txtFriends'");
    target.txtFriends = finder.castView(view, R.id.txt_friends, "field 'txtFriends'");
    view = finder.findRequiredView(source, R.id.txt_weibo, "field 'txtWeibo'");
    target.txtWeibo = finder.castView(view, R.id.txt_weibo, "field 'txtWeibo'");
    view = finder.findRequiredView(source, R.id.txt_qq, "field 'txtQq'");
    target.txtQq = finder.castView(view, R.id.txt_qq, "field 'txtQq'");
    view = finder.findRequiredView(source, R.id.txt_copy, "field 'txtCopy'");
    target.txtCopy = finder.castView(view, R.id.txt_copy, "field 'txtCopy'");
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ibClose'");
    target.ibClose = finder.castView(view, R.id.ib_close, "field 'ibClose'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
    target.dismiss = finder.castView(view, R.id.dismiss, "field 'dismiss'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls all seven fields, so the target no longer holds its views.
    target.txtWeixin = null;
    target.txtFriends = null;
    target.txtWeibo = null;
    target.txtQq = null;
    target.txtCopy = null;
    target.ibClose = null;
    target.dismiss = null;
  }
}
