/*
 * Connects RegistFianlyActivity's annotated fields and click handlers to the views with matching
 * ids through Butter Knife's ViewBinder contract. bind looks up each required view, casts it to
 * the field's type and stores it on the target. The avatar image and the register button also get
 * click listeners that call setHeaderImage and regist. unbind clears every field that bind set, so
 * the activity stops holding those views.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistFianlyActivity$$ViewBinder<T extends RegistFianlyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so each id
    // used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.img_head, "field 'header' and method 'setHeaderImage'");
    target.header = finder.castView(view, R.id.img_head, "field 'header'");
    // The listener goes on the same view object stored in the field; DebouncingOnClickListener
    // filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaderImage();
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.radio_man, "field 'radioMan'");
    target.radioMan = finder.castView(view, R.id.radio_man, "field 'radioMan'");
    view = finder.findRequiredView(source, R.id.radio_woman, "field 'radioWoman'");
    target.radioWoman = finder.castView(view, R.id.radio_woman, "field 'radioWoman'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'regist'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.header = null;
    target.etAccount = null;
    target.etPwd = null;
    target.radioMan = null;
    target.radioWoman = null;
    target.rg = null;
    target.btnRegist = null;
  }
}
