/*
 * Connects the three views of FansActivity's layout to its fields. bind looks up each id in the
 * source, casts it to the field's type and stores it. unbind sets the same three fields back to
 * null, so the activity keeps no view references afterward.
 */
package com.jalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.img_fans_empty, "field 'imgFansEmpty'");
    target.imgFansEmpty = finder.castView(view, R.id.img_fans_empty, "field 'imgFansEmpty'");
    view = finder.findRequiredView(source, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    target.txtFansEmpty = finder.castView(view, R.id.txt_fans_empty, "field 'txtFansEmpty'");
  }

  @Override public void unbind(T target) {
    target.rcv = null;
    target.imgFansEmpty = null;
    target.txtFansEmpty = null;
  }
}
