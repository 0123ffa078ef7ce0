/*
 * Fills the three view fields of DetailCommentViewHolder from the layout it is bound to. bind
 * looks up each id in source, fails if one is missing, and casts the view into its field; unbind
 * sets the same three fields back to null.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class DetailsRecycleAdapter$DetailCommentViewHolder$$ViewBinder<T extends DetailsRecycleAdapter.DetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_all_comment, "field 'txtAllComment'");
    target.txtAllComment = finder.castView(view, R.id.txt_all_comment, "field 'txtAllComment'");
    view = finder.findRequiredView(source, R.id.lin_add_comment, "field 'linAddComment'");
    target.linAddComment = finder.castView(view, R.id.lin_add_comment, "field 'linAddComment'");
    view = finder.findRequiredView(source, R.id.lin_comment_layout, "field 'linCommentLayout'");
    target.linCommentLayout = finder.castView(view, R.id.lin_comment_layout, "field 'linCommentLayout'");
  }

  /**
   * Must clear every field that bind sets, so the holder keeps no reference to views of a layout
   * it no longer shows.
   */
  @Override public void unbind(T target) {
    target.txtAllComment = null;
    target.linAddComment = null;
    target.linCommentLayout = null;
  }
}
