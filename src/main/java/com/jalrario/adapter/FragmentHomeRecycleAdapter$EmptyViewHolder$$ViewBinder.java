/*
 * Fills the three empty-state view fields of an EmptyViewHolder from a source by resource id, and
 * unbind sets those fields back to null so the holder no longer keeps the views.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FragmentHomeRecycleAdapter$EmptyViewHolder$$ViewBinder<T extends FragmentHomeRecycleAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so the layout must contain all three ids before any field is set.
    view = finder.findRequiredView(source, R.id.img_fans_empty, "field 'imgFansEmpty'");
    target.imgFansEmpty = finder.castView(view, R.id.img_fans_empty, "field 'imgFansEmpty'");
    view = finder.findRequiredView(source, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    target.txtFansEmpty = finder.castView(view, R.id.txt_fans_empty, "field 'txtFansEmpty'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'linEmpty'");
    target.linEmpty = finder.castView(view, R.id.lin_empty, "field 'linEmpty'");
  }

  @Override public void unbind(T target) {
    target.imgFansEmpty = null;
    target.txtFansEmpty = null;
    target.linEmpty = null;
  }
}
