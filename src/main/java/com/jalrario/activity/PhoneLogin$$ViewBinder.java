/*
 * Binds PhoneLogin's views and click handlers. bind looks up each view by id, casts it and stores
 * it in the target's field, then attaches click listeners that call the target's methods; unbind
 * clears only the fields. bind must run after the layout is set, because findRequiredView fails
 * for any id it cannot find and names the field or method from the description string.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class PhoneLogin$$ViewBinder<T extends PhoneLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.edt_vertify_num, "field 'edtVertifyNum'");
    target.edtVertifyNum = finder.castView(view, R.id.edt_vertify_num, "field 'edtVertifyNum'");
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'regetCode'");
    target.txtGetCode = finder.castView(view, R.id.txt_get_code, "field 'txtGetCode'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending in the same frame, so a fast double tap calls regetCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.regetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_vertify, "field 'linVertify'");
    target.linVertify = finder.castView(view, R.id.lin_vertify, "field 'linVertify'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'next'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
    // lin_pwd_login, lin_wx and txt_register get listeners but no fields, so unbind has nothing of
    // theirs to clear. Only doRegister receives the clicked view.
    view = finder.findRequiredView(source, R.id.lin_pwd_login, "method 'pwdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.pwdLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_wx, "method 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.wxLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_register, "method 'doRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doRegister(v);
      }
    });
  }

  /**
   * Clears the fields but leaves the click listeners attached to the views.
   */
  @Override public void unbind(T target) {
    target.etAccount = null;
    target.edtVertifyNum = null;
    target.txtGetCode = null;
    target.linVertify = null;
    target.btnRegist = null;
    target.txtAgreement = null;
  }
}
