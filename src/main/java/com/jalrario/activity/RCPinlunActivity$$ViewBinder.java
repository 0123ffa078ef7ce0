/*
 * Binds the received-comments screen's RecyclerView, SmartRefreshLayout and empty-state image and
 * text into the target's fields through findRequiredView, which throws when an id is missing.
 * unbind nulls all four fields so they no longer hold the views.
 */
package com.jalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RCPinlunActivity$$ViewBinder<T extends com.jalrario.activity.RCPinlunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
