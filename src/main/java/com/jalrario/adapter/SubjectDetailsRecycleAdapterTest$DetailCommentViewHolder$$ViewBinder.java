/*
 * Fills the seven comment-section fields of a DetailCommentViewHolder from a source view tree and
 * clears them again. bind looks up each id through the ButterKnife finder, which fails with the
 * given field description when a required view is missing. It then casts the view into the
 * matching field. unbind sets every field back to null, so the holder no longer references those
 * views once it is released.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubjectDetailsRecycleAdapterTest$DetailCommentViewHolder$$ViewBinder<T extends SubjectDetailsRecycleAdapterTest.DetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast field keeps the view.
    View view;
    view = finder.findRequiredView(source, R.id.txt_all_comment, "field 'txtAllComment'");
    target.txtAllComment = finder.castView(view, R.id.txt_all_comment, "field 'txtAllComment'");
    view = finder.findRequiredView(source, R.id.lin_add_comment, "field 'linAddComment'");
    target.linAddComment = finder.castView(view, R.id.lin_add_comment, "field 'linAddComment'");
    view = finder.findRequiredView(source, R.id.lin_comment_layout, "field 'linCommentLayout'");
    target.linCommentLayout = finder.castView(view, R.id.lin_comment_layout, "field 'linCommentLayout'");
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.lin_comment_more, "field 'linCommentMore'");
    target.linCommentMore = finder.castView(view, R.id.lin_comment_more, "field 'linCommentMore'");
    view = finder.findRequiredView(source, R.id.txt_more_all_count, "field 'txtMoreAllCount'");
    target.txtMoreAllCount = finder.castView(view, R.id.txt_more_all_count, "field 'txtMoreAllCount'");
    view = finder.findRequiredView(source, R.id.lin_all_pinlun, "field 'linAllPinlun'");
    target.linAllPinlun = finder.castView(view, R.id.lin_all_pinlun, "field 'linAllPinlun'");
  }

  @Override public void unbind(T target) {
    // Must clear the same fields that bind sets, or an unbound holder keeps stale view references.
    target.txtAllComment = null;
    target.linAddComment = null;
    target.linCommentLayout = null;
    target.imgProfile = null;
    target.linCommentMore = null;
    target.txtMoreAllCount = null;
    target.linAllPinlun = null;
  }
}
