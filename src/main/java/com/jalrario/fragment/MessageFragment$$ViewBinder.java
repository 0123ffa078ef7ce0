package com.jalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

/**
 * Binds the three message entries and their unread counts; the entries share one click handler.
 */
public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_like_save, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_like_save_num, "field 'txtLikeSaveNum'");
    target.txtLikeSaveNum = finder.castView(view, R.id.txt_like_save_num, "field 'txtLikeSaveNum'");
    view = finder.findRequiredView(source, R.id.lin_comment, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_comment_num, "field 'txtCommentNum'");
    target.txtCommentNum = finder.castView(view, R.id.txt_comment_num, "field 'txtCommentNum'");
    view = finder.findRequiredView(source, R.id.lin_follower, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_follower_num, "field 'txtFollowerNum'");
    target.txtFollowerNum = finder.castView(view, R.id.txt_follower_num, "field 'txtFollowerNum'");
  }

  @Override
  public void unbind(T target) {
    target.txtLikeSaveNum = null;
    target.txtCommentNum = null;
    target.txtFollowerNum = null;
  }
}
