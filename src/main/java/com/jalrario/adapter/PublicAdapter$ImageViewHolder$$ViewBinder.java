/*
 * Wires an image row's four views into PublicAdapter.ImageViewHolder. bind finds each by id and
 * casts it, and unbind drops every reference so the holder no longer points into the old view
 * tree.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;

public class PublicAdapter$ImageViewHolder$$ViewBinder<T extends PublicAdapter.ImageViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must resolve under source, and the quoted text names the field in the error raised
   * otherwise.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.img = finder.castView(
        finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.imgChange = finder.castView(
        finder.findRequiredView(source, R.id.img_change, "field 'imgChange'"), R.id.img_change, "field 'imgChange'");
    target.imgDelete = finder.castView(
        finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'"), R.id.img_delete, "field 'imgDelete'");
    target.imgRefresh = finder.castView(
        finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh'"), R.id.img_refresh, "field 'imgRefresh'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.imgChange = null;
    target.imgDelete = null;
    target.imgRefresh = null;
  }
}
