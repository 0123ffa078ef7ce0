/*
 * Puts the views of a MainActivity into its fields and wires the add button's click to the
 * activity. In bind, each view is looked up by id in the source, cast to the field's type and
 * stored. The add view also gets a click listener that forwards to publicMessage. unbind clears
 * the same six fields. bind must run before the activity touches any of these fields.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class MainActivity$$ViewBinder<T extends com.jalrario.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.fraMainContent = finder.castView(finder.findRequiredView(source, R.id.fra_main_content, "field 'fraMainContent'"), R.id.fra_main_content, "field 'fraMainContent'");
    target.home = finder.castView(finder.findRequiredView(source, R.id.home, "field 'home'"), R.id.home, "field 'home'");
    target.message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    target.find = finder.castView(finder.findRequiredView(source, R.id.find, "field 'find'"), R.id.find, "field 'find'");
    target.mine = finder.castView(finder.findRequiredView(source, R.id.mine, "field 'mine'"), R.id.mine, "field 'mine'");
    View view;
    // One lookup serves both the field and the click listener, so the failure message names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'publicMessage'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so publicMessage is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.publicMessage(v);
      }
    });
  }

  /**
   * Clears every field that bind set; the click listener stays attached to the add view itself.
   */
  @Override public void unbind(T target) {
    target.fraMainContent = null;
    target.home = null;
    target.message = null;
    target.find = null;
    target.mine = null;
    target.add = null;
  }
}
