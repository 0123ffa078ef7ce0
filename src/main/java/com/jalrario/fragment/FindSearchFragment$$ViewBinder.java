/*
 * Binds the search fragment's seven views by ID into its fields and connects the delete icon's
 * click to deleteHistory. unbind nulls all seven fields again. Every lookup uses findRequiredView,
 * so a layout that lacks any of these IDs fails while binding, and the description string names
 * the field that is missing.
 */
package com.jalrario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;
import com.wefika.flowlayout.FlowLayout;

public class FindSearchFragment$$ViewBinder<T extends FindSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_history_note, "field 'txtHistoryNote'");
    target.txtHistoryNote = finder.castView(view, R.id.txt_history_note, "field 'txtHistoryNote'");
    // The description names the method as well as the field, because the click binding depends on
    // this same view.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'deleteHistory'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession, so a
    // double tap does not open two clear-history dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.deleteHistory(v);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_history, "field 'flowHistory'");
    target.flowHistory = finder.castView(view, R.id.flow_history, "field 'flowHistory'");
    view = finder.findRequiredView(source, R.id.lin_history, "field 'linHistory'");
    target.linHistory = finder.castView(view, R.id.lin_history, "field 'linHistory'");
    view = finder.findRequiredView(source, R.id.txt_hot_note, "field 'txtHotNote'");
    target.txtHotNote = finder.castView(view, R.id.txt_hot_note, "field 'txtHotNote'");
    view = finder.findRequiredView(source, R.id.flow_hot, "field 'flowHot'");
    target.flowHot = finder.castView(view, R.id.flow_hot, "field 'flowHot'");
    view = finder.findRequiredView(source, R.id.rel_hot, "field 'relHot'");
    target.relHot = finder.castView(view, R.id.rel_hot, "field 'relHot'");
  }

  @Override
  public void unbind(T target) {
    // After these fields are nulled, the fragment's null checks on flowHot and flowHistory can
    // tell that the view is gone.
    target.txtHistoryNote = null;
    target.imgDelete = null;
    target.flowHistory = null;
    target.linHistory = null;
    target.txtHotNote = null;
    target.flowHot = null;
    target.relHot = null;
  }
}
