/*
 * Copies each child view of a comment row into the matching field of a CommentViewHolder, and
 * clears those fields again on unbind. bind looks up every id through the Finder and casts the
 * view to the field's type, so all nine views must exist in the row layout. unbind sets the same
 * nine fields back to null.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvCommentAdapter$CommentViewHolder$$ViewBinder<T extends RvCommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string given with each id names the target field. It only appears in the error raised when
   * the view is missing from the layout or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.followName = finder.castView(finder.findRequiredView(source, R.id.follow_name, "field 'followName'"), R.id.follow_name, "field 'followName'");
    target.followDetail = finder.castView(finder.findRequiredView(source, R.id.follow_detail, "field 'followDetail'"), R.id.follow_detail, "field 'followDetail'");
    target.followDetailTime = finder.castView(finder.findRequiredView(source, R.id.follow_detail_time, "field 'followDetailTime'"), R.id.follow_detail_time, "field 'followDetailTime'");
    target.followDetailRepeat = finder.castView(finder.findRequiredView(source, R.id.follow_detail_repeat, "field 'followDetailRepeat'"), R.id.follow_detail_repeat, "field 'followDetailRepeat'");
    target.followDetailLike = finder.castView(finder.findRequiredView(source, R.id.follow_detail_like, "field 'followDetailLike'"), R.id.follow_detail_like, "field 'followDetailLike'");
    target.commentList = finder.castView(finder.findRequiredView(source, R.id.commentList, "field 'commentList'"), R.id.commentList, "field 'commentList'");
    // The avatar field reads from the plain img id, while the other fields use ids that follow
    // their own names.
    target.followImage = finder.castView(finder.findRequiredView(source, R.id.img, "field 'followImage'"), R.id.img, "field 'followImage'");
    target.linSubComment = finder.castView(finder.findRequiredView(source, R.id.lin_subcomment, "field 'linSubComment'"), R.id.lin_subcomment, "field 'linSubComment'");
    target.txtTotalNum = finder.castView(finder.findRequiredView(source, R.id.txt_all_count, "field 'txtTotalNum'"), R.id.txt_all_count, "field 'txtTotalNum'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here, so the holder drops its view
   * references. The fields stay unusable until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.followName = null;
    target.followDetail = null;
    target.followDetailTime = null;
    target.followDetailRepeat = null;
    target.followDetailLike = null;
    target.commentList = null;
    target.followImage = null;
    target.linSubComment = null;
    target.txtTotalNum = null;
  }
}
