/*
 * Connects the five @Bind fields of ReceiverLikeAndSaveActivity to views found by id in its
 * layout, and unbind sets them all back to null. The fields are the followers binder's four plus
 * linEmpty. Both activities inflate the same layout file, so the same ids resolve in each.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrario.R;

public class ReceiverLikeAndSaveActivity$$ViewBinder<T extends com.jalrario.activity.ReceiverLikeAndSaveActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.bg_refresh, "field 'bgRefresh'");
    target.bgRefresh = finder.castView(view, R.id.bg_refresh, "field 'bgRefresh'");
    view = finder.findRequiredView(source, R.id.img_fans_empty, "field 'imgFansEmpty'");
    target.imgFansEmpty = finder.castView(view, R.id.img_fans_empty, "field 'imgFansEmpty'");
    view = finder.findRequiredView(source, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    target.txtFansEmpty = finder.castView(view, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    // Like the others, lin_empty is required: a layout without it makes bind fail instead of
    // leaving linEmpty null.
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'linEmpty'");
    target.linEmpty = finder.castView(view, R.id.lin_empty, "field 'linEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.bgRefresh = null;
    target.imgFansEmpty = null;
    target.txtFansEmpty = null;
    target.linEmpty = null;
  }
}
