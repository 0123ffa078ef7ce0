/*
 * Connects FeedbackActivity's five text fields, the feedback body and four contact inputs, to
 * their views. bind looks up each id in the source and casts it to EditText, failing with the
 * quoted field name if the layout lacks it. unbind sets all five fields back to null.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt, "field 'edt'");
    target.edt = finder.castView(view, R.id.edt, "field 'edt'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_qq, "field 'edtQq'");
    target.edtQq = finder.castView(view, R.id.edt_qq, "field 'edtQq'");
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.edt_weixin, "field 'edtWeixin'");
    target.edtWeixin = finder.castView(view, R.id.edt_weixin, "field 'edtWeixin'");
  }

  @Override public void unbind(T target) {
    target.edt = null;
    target.edtPhone = null;
    target.edtQq = null;
    target.edtEmail = null;
    target.edtWeixin = null;
  }
}
