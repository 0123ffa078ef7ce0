/*
 * Connects the views in the activity's layout to the four @Bind fields of
 * ReceiverFollowersActivity, and later releases them. bind looks up each view by id and casts it
 * to the field's type, and unbind clears the same fields. bind must therefore run before the
 * activity reads any of them.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrario.R;

public class ReceiverFollowersActivity$$ViewBinder<T extends com.jalrario.activity.ReceiverFollowersActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.bg_refresh, "field 'bgRefresh'");
    target.bgRefresh = finder.castView(view, R.id.bg_refresh, "field 'bgRefresh'");
    view = finder.findRequiredView(source, R.id.img_fans_empty, "field 'imgFansEmpty'");
    target.imgFansEmpty = finder.castView(view, R.id.img_fans_empty, "field 'imgFansEmpty'");
    view = finder.findRequiredView(source, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    target.txtFansEmpty = finder.castView(view, R.id.txt_fans_empty, "field 'txtFansEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.bgRefresh = null;
    target.imgFansEmpty = null;
    target.txtFansEmpty = null;
  }
}
