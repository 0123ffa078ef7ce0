/*
 * Binds the category picker's flow_interest FlowLayout and txt_go TextView into the target's
 * fields through findRequiredView, which throws if either id is missing; unbind nulls both fields.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;
import com.wefika.flowlayout.FlowLayout;

public class PublicAddInterestActivity$$ViewBinder<T extends com.jalrario.activity.PublicAddInterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_interest, "field 'flowInterest'");
    target.flowInterest = finder.castView(view, R.id.flow_interest, "field 'flowInterest'");
    view = finder.findRequiredView(source, R.id.txt_go, "field 'txtGo'");
    target.txtGo = finder.castView(view, R.id.txt_go, "field 'txtGo'");
  }

  @Override
  public void unbind(T target) {
    target.flowInterest = null;
    target.txtGo = null;
  }
}
