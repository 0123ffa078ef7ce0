/*
 * Extends the base detail binder. It first lets BaseDetailActivity$$ViewBinder bind its own views,
 * then binds the video player, comment input, list and header for VideoActivity. Clicks on the two
 * header images are routed to the activity's doClick. unbind likewise calls the parent first, then
 * nulls the four fields this binder set.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> extends BaseDetailActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.jz_video, "field 'jzVideo'");
    target.jzVideo = finder.castView(view, R.id.jz_video, "field 'jzVideo'");
    view = finder.findRequiredView(source, R.id.circleEt, "field 'edt'");
    target.edt = finder.castView(view, R.id.circleEt, "field 'edt'");
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.rel_detail_header, "field 'relDetailHeader'");
    target.relDetailHeader = finder.castView(view, R.id.rel_detail_header, "field 'relDetailHeader'");
    view = finder.findRequiredView(source, R.id.img_video_head_left, "method 'doClick'");
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a quick double tap calls finish or forward only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.doClick(clickedView);
      }
    });
    // Both images share one doClick, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.img_video_head_right, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.doClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.jzVideo = null;
    target.edt = null;
    target.rcv = null;
    target.relDetailHeader = null;
  }
}
