/*
 * Wires SettingActivity's views: each required view is looked up in the source by id, cast and
 * stored in its field, and seven of them also get a click listener that forwards to doClick.
 * headerName and relTitleRoot are stored only. unbind sets all nine fields back to null so the
 * activity no longer references the views.
 */
package com.jalrario.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message when the layout lacks the
    // id, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.rel_title_root, "field 'relTitleRoot'");
    target.relTitleRoot = finder.castView(view, R.id.rel_title_root, "field 'relTitleRoot'");
    view = finder.findRequiredView(source, R.id.lin_set_psw, "field 'linSetPsw' and method 'doClick'");
    target.linSetPsw = finder.castView(view, R.id.lin_set_psw, "field 'linSetPsw'");
    // A DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
    // double tap runs doClick once; doClick then branches on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    // Same pattern as the row above; all seven rows share the single doClick target, so a new row
    // needs both an id here and a case in doClick's switch.
    view = finder.findRequiredView(source, R.id.lin_change_info, "field 'linChangeInfo' and method 'doClick'");
    target.linChangeInfo = finder.castView(view, R.id.lin_change_info, "field 'linChangeInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_clear_data, "field 'linClearData' and method 'doClick'");
    target.linClearData = finder.castView(view, R.id.lin_clear_data, "field 'linClearData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_encourage, "field 'linEncourage' and method 'doClick'");
    target.linEncourage = finder.castView(view, R.id.lin_encourage, "field 'linEncourage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_about, "field 'linAbout' and method 'doClick'");
    target.linAbout = finder.castView(view, R.id.lin_about, "field 'linAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_faceback, "field 'linFaceback' and method 'doClick'");
    target.linFaceback = finder.castView(view, R.id.lin_faceback, "field 'linFaceback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_exit, "field 'linExit' and method 'doClick'");
    target.linExit = finder.castView(view, R.id.lin_exit, "field 'linExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  /**
   * Clears the same set of fields that bind filled; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.headerName = null;
    target.relTitleRoot = null;
    target.linSetPsw = null;
    target.linChangeInfo = null;
    target.linClearData = null;
    target.linEncourage = null;
    target.linAbout = null;
    target.linFaceback = null;
    target.linExit = null;
  }
}
