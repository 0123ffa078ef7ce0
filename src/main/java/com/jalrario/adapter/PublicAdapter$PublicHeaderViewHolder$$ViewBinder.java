/*
 * Wires the header row's ten views into PublicAdapter.PublicHeaderViewHolder: bind finds each id
 * under source and casts it to the field's declared type, and unbind sets every field back to
 * null. The edt field has the custom PublicEditText type, so the layout's view with that id must
 * be of that class or castView fails. The lookups are independent of one another, so their order
 * does not change the result.
 */
package com.jalrario.adapter;

import butterknife.ButterKnife;

import com.jalrario.R;
import com.jalrario.view.PublicEditText;

public class PublicAdapter$PublicHeaderViewHolder$$ViewBinder<T extends PublicAdapter.PublicHeaderViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id stops binding with an error naming the quoted field, and the fields after it stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btnHeader = finder.castView(
        finder.findRequiredView(source, R.id.btn_header, "field 'btnHeader'"), R.id.btn_header, "field 'btnHeader'");
    target.linAdd = finder.castView(
        finder.findRequiredView(source, R.id.lin_add, "field 'linAdd'"), R.id.lin_add, "field 'linAdd'");
    target.imgHeader = finder.castView(
        finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'"), R.id.img_header, "field 'imgHeader'");
    target.btnChangeHead = finder.castView(
        finder.findRequiredView(source, R.id.btn_change_head, "field 'btnChangeHead'"), R.id.btn_change_head, "field 'btnChangeHead'");
    target.fraHeadImg = finder.castView(
        finder.findRequiredView(source, R.id.fra_head_img, "field 'fraHeadImg'"), R.id.fra_head_img, "field 'fraHeadImg'");
    target.txtKeyWord = finder.castView(
        finder.findRequiredView(source, R.id.txt_key_word, "field 'txtKeyWord'"), R.id.txt_key_word, "field 'txtKeyWord'");
    target.linAddKey = finder.castView(
        finder.findRequiredView(source, R.id.lin_add_key, "field 'linAddKey'"), R.id.lin_add_key, "field 'linAddKey'");
    target.txtCategory = finder.castView(
        finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'"), R.id.txt_category, "field 'txtCategory'");
    target.linAddCategory = finder.castView(
        finder.findRequiredView(source, R.id.lin_add_category, "field 'linAddCategory'"), R.id.lin_add_category, "field 'linAddCategory'");
    target.edt = finder.castView(
        finder.findRequiredView(source, R.id.edt, "field 'edt'"), R.id.edt, "field 'edt'");
  }

  /**
   * Clearing all ten fields releases the views, so a holder kept after unbind holds no view tree.
   */
  @Override public void unbind(T target) {
    target.btnHeader = null;
    target.linAdd = null;
    target.imgHeader = null;
    target.btnChangeHead = null;
    target.fraHeadImg = null;
    target.txtKeyWord = null;
    target.linAddKey = null;
    target.txtCategory = null;
    target.linAddCategory = null;
    target.edt = null;
  }
}
