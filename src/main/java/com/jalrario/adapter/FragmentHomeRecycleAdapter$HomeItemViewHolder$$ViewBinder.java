/*
 * Fills the ten view fields of a HomeItemViewHolder, which the HomeItemViewHolder constructor
 * reaches through ButterKnife.bind(this, view). Each step finds a required view by resource id in
 * the source and casts it into the field, and unbind nulls the same ten fields. The ids here must
 * match the @Bind annotations on the holder's fields.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FragmentHomeRecycleAdapter$HomeItemViewHolder$$ViewBinder<T extends FragmentHomeRecycleAdapter.HomeItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs field by field in order, so if a later id is missing, the fields filled before it stay
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error raised when the view is missing or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt_describe, "field 'txtDescribe'");
    target.txtDescribe = finder.castView(view, R.id.txt_describe, "field 'txtDescribe'");
    view = finder.findRequiredView(source, R.id.txt_author, "field 'txtAuthor'");
    target.txtAuthor = finder.castView(view, R.id.txt_author, "field 'txtAuthor'");
    view = finder.findRequiredView(source, R.id.txt_like_num, "field 'txtLikeNum'");
    target.txtLikeNum = finder.castView(view, R.id.txt_like_num, "field 'txtLikeNum'");
    // castView casts to the declared field type, here CircleImageView, so the layout view at this
    // id must be that widget.
    view = finder.findRequiredView(source, R.id.img_author, "field 'imgAuthor'");
    target.imgAuthor = finder.castView(view, R.id.img_author, "field 'imgAuthor'");
    view = finder.findRequiredView(source, R.id.lin_detail, "field 'linDetail'");
    target.linDetail = finder.castView(view, R.id.lin_detail, "field 'linDetail'");
    view = finder.findRequiredView(source, R.id.lin_author, "field 'linAuthor'");
    target.linAuthor = finder.castView(view, R.id.lin_author, "field 'linAuthor'");
    view = finder.findRequiredView(source, R.id.lin_like, "field 'linLike'");
    target.linLike = finder.castView(view, R.id.lin_like, "field 'linLike'");
    view = finder.findRequiredView(source, R.id.rel_nomal_bottom, "field 'relNomalBottom'");
    target.relNomalBottom = finder.castView(view, R.id.rel_nomal_bottom, "field 'relNomalBottom'");
    view = finder.findRequiredView(source, R.id.txt_ad, "field 'txtAd'");
    target.txtAd = finder.castView(view, R.id.txt_ad, "field 'txtAd'");
  }

  /**
   * Clears every reference set by bind so a released holder no longer points at its views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.txtDescribe = null;
    target.txtAuthor = null;
    target.txtLikeNum = null;
    target.imgAuthor = null;
    target.linDetail = null;
    target.linAuthor = null;
    target.linLike = null;
    target.relNomalBottom = null;
    target.txtAd = null;
  }
}
