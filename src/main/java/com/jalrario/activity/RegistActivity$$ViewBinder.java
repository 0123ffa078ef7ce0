/*
 * Binds RegistActivity's five views by id, and routes clicks on the register button to next() and
 * clicks on the get-code text to getCode(). Both click listeners are ButterKnife debouncing
 * listeners, so a rapid second tap is dropped rather than starting a second request. unbind clears
 * the fields but leaves the click listeners attached to the views.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class RegistActivity$$ViewBinder<T extends com.jalrario.activity.RegistActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'next'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'getCode'");
    target.txtGetCode = finder.castView(view, R.id.txt_get_code, "field 'txtGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getCode();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPwd = null;
    target.btnRegist = null;
    target.txtAgreement = null;
    target.txtGetCode = null;
  }
}
