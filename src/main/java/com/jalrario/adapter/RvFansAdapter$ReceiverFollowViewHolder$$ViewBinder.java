/*
 * Fills the five view fields of a follower row holder by looking up each resource id and casting
 * the view to the field's type, and sets them back to null on unbind. A view missing from the
 * layout makes bind fail with a message naming the field.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvFansAdapter$ReceiverFollowViewHolder$$ViewBinder<T extends RvFansAdapter.ReceiverFollowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtNoteCount = finder.castView(finder.findRequiredView(source, R.id.txt_note_count, "field 'txtNoteCount'"), R.id.txt_note_count, "field 'txtNoteCount'");
    target.txtFollows = finder.castView(finder.findRequiredView(source, R.id.txt_follows, "field 'txtFollows'"), R.id.txt_follows, "field 'txtFollows'");
    target.txtActionFollow = finder.castView(finder.findRequiredView(source, R.id.txt_action_follow, "field 'txtActionFollow'"), R.id.txt_action_follow, "field 'txtActionFollow'");
  }

  /**
   * Clears exactly the fields that bind assigned, releasing the row's views.
   */
  @Override
  public void unbind(T target) {
    target.img = null;
    target.txtTitle = null;
    target.txtNoteCount = null;
    target.txtFollows = null;
    target.txtActionFollow = null;
  }
}
