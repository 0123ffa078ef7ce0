/*
 * Wires the like-and-save row's views into
 * RViewReceiverLikeAndSaveAdapter.ReceiverLikeAndSaveViewHolder. These are the avatar as a
 * CircleImageView, the title and time texts and the detail thumbnail. bind finds and casts each
 * one by id, and unbind clears them all.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RViewReceiverLikeAndSaveAdapter$ReceiverLikeAndSaveViewHolder$$ViewBinder<T extends RViewReceiverLikeAndSaveAdapter.ReceiverLikeAndSaveViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The img id must resolve to a CircleImageView for the cast to succeed.
    target.img = finder.castView(
        finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.txtTitle = finder.castView(
        finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtTime = finder.castView(
        finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
    target.imgDetail = finder.castView(
        finder.findRequiredView(source, R.id.img_detail, "field 'imgDetail'"), R.id.img_detail, "field 'imgDetail'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.imgDetail = null;
  }
}
