/*
 * Attaches each view field of a FllowViewHolder to its view in the inflated row and detaches them
 * again. bind finds every id under source through the ButterKnife Finder, requires that it exists,
 * and casts it to the field's declared type. unbind sets the same fields back to null. The
 * holder's constructor calls ButterKnife.bind, which dispatches to this binder, so every field is
 * filled before the adapter reads it.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

/**
 * T is bounded by the holder type so that bind and unbind can assign its package-private fields
 * directly.
 */
public class FragmentFllowRecycleAdapter$FllowViewHolder$$ViewBinder<T extends FragmentFllowRecycleAdapter.FllowViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the 22 lookups raises an error naming the quoted field if the id is absent under
   * source. A layout missing any of these views therefore fails when the holder is built, not
   * later when the adapter first touches that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // source is the row root view that the holder passes in. The quoted string only appears in
    // error messages and does not affect the lookup.
    target.profileImage = finder.castView(finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'"), R.id.profile_image, "field 'profileImage'");
    target.txtProfileName = finder.castView(finder.findRequiredView(source, R.id.txt_profile_name, "field 'txtProfileName'"), R.id.txt_profile_name, "field 'txtProfileName'");
    target.txtTime = finder.castView(finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
    target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtDetails = finder.castView(finder.findRequiredView(source, R.id.txt_details, "field 'txtDetails'"), R.id.txt_details, "field 'txtDetails'");
    target.txtLikeNum = finder.castView(finder.findRequiredView(source, R.id.txt_like_num, "field 'txtLikeNum'"), R.id.txt_like_num, "field 'txtLikeNum'");
    target.likeImg1 = finder.castView(finder.findRequiredView(source, R.id.like_img1, "field 'likeImg1'"), R.id.like_img1, "field 'likeImg1'");
    target.likeImg2 = finder.castView(finder.findRequiredView(source, R.id.like_img2, "field 'likeImg2'"), R.id.like_img2, "field 'likeImg2'");
    target.likeImg3 = finder.castView(finder.findRequiredView(source, R.id.like_img3, "field 'likeImg3'"), R.id.like_img3, "field 'likeImg3'");
    target.txtCommentNum = finder.castView(finder.findRequiredView(source, R.id.txt_comment_num, "field 'txtCommentNum'"), R.id.txt_comment_num, "field 'txtCommentNum'");
    target.txtSaveNum = finder.castView(finder.findRequiredView(source, R.id.txt_save_num, "field 'txtSaveNum'"), R.id.txt_save_num, "field 'txtSaveNum'");
    target.txtLinLike = finder.castView(finder.findRequiredView(source, R.id.txt_lin_like, "field 'txtLinLike'"), R.id.txt_lin_like, "field 'txtLinLike'");
    target.linLike = finder.castView(finder.findRequiredView(source, R.id.lin_like, "field 'linLike'"), R.id.lin_like, "field 'linLike'");
    target.txtLinAms = finder.castView(finder.findRequiredView(source, R.id.txt_lin_ams, "field 'txtLinAms'"), R.id.txt_lin_ams, "field 'txtLinAms'");
    target.linAms = finder.castView(finder.findRequiredView(source, R.id.lin_ams, "field 'linAms'"), R.id.lin_ams, "field 'linAms'");
    target.txtLinSave = finder.castView(finder.findRequiredView(source, R.id.txt_lin_save, "field 'txtLinSave'"), R.id.txt_lin_save, "field 'txtLinSave'");
    target.linSave = finder.castView(finder.findRequiredView(source, R.id.lin_save, "field 'linSave'"), R.id.lin_save, "field 'linSave'");
    target.txtLinForward = finder.castView(finder.findRequiredView(source, R.id.txt_lin_forward, "field 'txtLinForward'"), R.id.txt_lin_forward, "field 'txtLinForward'");
    target.linForward = finder.castView(finder.findRequiredView(source, R.id.lin_forward, "field 'linForward'"), R.id.lin_forward, "field 'linForward'");
    // relLike and relLikeAndSaveRoot are the containers that the adapter shows or hides, depending
    // on the like, comment and collect counts.
    target.relLike = finder.castView(finder.findRequiredView(source, R.id.rel_like, "field 'relLike'"), R.id.rel_like, "field 'relLike'");
    target.relLikeAndSaveRoot = finder.castView(finder.findRequiredView(source, R.id.rel_like_and_save_root, "field 'relLikeAndSaveRoot'"), R.id.rel_like_and_save_root, "field 'relLikeAndSaveRoot'");
  }

  /**
   * Nulling every field drops the holder's references to its views. After this call the fields
   * must not be read until bind runs again.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.txtProfileName = null;
    target.txtTime = null;
    target.img = null;
    target.txtTitle = null;
    target.txtDetails = null;
    target.txtLikeNum = null;
    target.likeImg1 = null;
    target.likeImg2 = null;
    target.likeImg3 = null;
    target.txtCommentNum = null;
    target.txtSaveNum = null;
    target.txtLinLike = null;
    target.linLike = null;
    target.txtLinAms = null;
    target.linAms = null;
    target.txtLinSave = null;
    target.linSave = null;
    target.txtLinForward = null;
    target.linForward = null;
    target.relLike = null;
    target.relLikeAndSaveRoot = null;
  }
}
