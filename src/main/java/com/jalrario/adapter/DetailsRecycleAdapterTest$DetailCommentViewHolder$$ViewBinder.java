/*
 * Connects each view field of DetailsRecycleAdapterTest.DetailCommentViewHolder to its view in a
 * row's layout, and clears them again. bind looks up each of the seven ids under the source view
 * through the ButterKnife finder and casts the view to the field's type. If a view is missing, the
 * finder throws with a message that names the field. unbind sets the same seven fields back to
 * null.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

public class DetailsRecycleAdapterTest$DetailCommentViewHolder$$ViewBinder<T extends DetailsRecycleAdapterTest.DetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txtAllComment = finder.castView(finder.findRequiredView(source, R.id.txt_all_comment, "field 'txtAllComment'"), R.id.txt_all_comment, "field 'txtAllComment'");
    target.linAddComment = finder.castView(finder.findRequiredView(source, R.id.lin_add_comment, "field 'linAddComment'"), R.id.lin_add_comment, "field 'linAddComment'");
    target.linCommentLayout = finder.castView(finder.findRequiredView(source, R.id.lin_comment_layout, "field 'linCommentLayout'"), R.id.lin_comment_layout, "field 'linCommentLayout'");
    target.imgProfile = finder.castView(finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'");
    target.linCommentMore = finder.castView(finder.findRequiredView(source, R.id.lin_comment_more, "field 'linCommentMore'"), R.id.lin_comment_more, "field 'linCommentMore'");
    target.txtMoreAllCount = finder.castView(finder.findRequiredView(source, R.id.txt_more_all_count, "field 'txtMoreAllCount'"), R.id.txt_more_all_count, "field 'txtMoreAllCount'");
    target.linAllPinlun = finder.castView(finder.findRequiredView(source, R.id.lin_all_pinlun, "field 'linAllPinlun'"), R.id.lin_all_pinlun, "field 'linAllPinlun'");
  }

  /**
   * After this runs the holder's fields are null, so code that reads them must not run until bind
   * is called again.
   */
  @Override public void unbind(T target) {
    target.txtAllComment = null;
    target.linAddComment = null;
    target.linCommentLayout = null;
    target.imgProfile = null;
    target.linCommentMore = null;
    target.txtMoreAllCount = null;
    target.linAllPinlun = null;
  }
}
