/*
 * Wires the detail screen's views into a BaseDetailActivity. bind looks up each view by resource
 * id in the given source, casts it to the field's declared type and stores it on the target;
 * unbind later nulls the same fields. The four action containers (like, comment, save, forward)
 * also get click listeners that all forward to target.click, which tells them apart by view id.
 * bind must run before the activity touches any of these fields, and after unbind they are all
 * null.
 */
package com.jalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseDetailActivity$$ViewBinder<T extends BaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field when the id is missing from
   * the source, so a layout lacking any of these fourteen ids cannot bind. The one local view is
   * reused for every lookup, so each listener is attached right after its container is found and
   * before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lin_like, "field 'txtLinLike'");
    target.txtLinLike = finder.castView(view, R.id.txt_lin_like, "field 'txtLinLike'");
    view = finder.findRequiredView(source, R.id.lin_like, "field 'linLike' and method 'click'");
    target.linLike = finder.castView(view, R.id.lin_like, "field 'linLike'");
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before it
    // calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_lin_ams, "field 'txtLinAms'");
    target.txtLinAms = finder.castView(view, R.id.txt_lin_ams, "field 'txtLinAms'");
    view = finder.findRequiredView(source, R.id.lin_ams, "field 'linAms' and method 'click'");
    target.linAms = finder.castView(view, R.id.lin_ams, "field 'linAms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_lin_save, "field 'txtLinSave'");
    target.txtLinSave = finder.castView(view, R.id.txt_lin_save, "field 'txtLinSave'");
    view = finder.findRequiredView(source, R.id.lin_save, "field 'linSave' and method 'click'");
    target.linSave = finder.castView(view, R.id.lin_save, "field 'linSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_lin_forward, "field 'txtLinForward'");
    target.txtLinForward = finder.castView(view, R.id.txt_lin_forward, "field 'txtLinForward'");
    view = finder.findRequiredView(source, R.id.lin_forward, "field 'linForward' and method 'click'");
    target.linForward = finder.castView(view, R.id.lin_forward, "field 'linForward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.circleEt, "field 'edt'");
    target.edt = finder.castView(view, R.id.circleEt, "field 'edt'");
    view = finder.findRequiredView(source, R.id.lin_edit, "field 'linEdit'");
    target.linEdit = finder.castView(view, R.id.lin_edit, "field 'linEdit'");
    view = finder.findRequiredView(source, R.id.sendIv, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.sendIv, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // action_layout is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.action_layout, "field 'action_layout'");
    target.action_layout = view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
  }

  /**
   * Nulls every field that bind set. This lets the activity test a field such as refresh or rcv
   * for null to tell that its views are gone.
   */
  @Override public void unbind(T target) {
    target.txtLinLike = null;
    target.linLike = null;
    target.txtLinAms = null;
    target.linAms = null;
    target.txtLinSave = null;
    target.linSave = null;
    target.txtLinForward = null;
    target.linForward = null;
    target.edt = null;
    target.linEdit = null;
    target.sendTv = null;
    target.refresh = null;
    target.action_layout = null;
    target.rcv = null;
  }
}
