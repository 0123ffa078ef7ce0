/*
 * Connects LoginActivity's views and click handlers. bind looks up each id in the source, stores
 * the five referenced views in their fields, and attaches click listeners that call doRegister,
 * login and forgetPwd. unbind clears only the fields and leaves the listeners on the views.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.txt_register, "field 'txtRegister' and method 'doRegister'");
    target.txtRegister = finder.castView(view, R.id.txt_register, "field 'txtRegister'");
    // DebouncingOnClickListener ignores clicks that arrive just after one it has handled, so a
    // quick double tap on register or login runs the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
    // The forgot-password text has no field, so it is looked up only to attach its listener, and
    // forgetPwd is called without the view argument.
    view = finder.findRequiredView(source, R.id.txt_forget_pwd, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etAccount = null;
    target.etPwd = null;
    target.txtRegister = null;
    target.btnLogin = null;
    target.txtAgreement = null;
  }
}
