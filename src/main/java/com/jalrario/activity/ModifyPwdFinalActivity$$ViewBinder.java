/*
 * Connects the ModifyPwdFinalActivity views to its fields and sends taps on the main button to
 * next. It reuses the same view ids as the first step's layout. unbind clears all four fields.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class ModifyPwdFinalActivity$$ViewBinder<T extends com.jalrario.activity.ModifyPwdFinalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.edtPhoneNum = finder.castView(finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'"), R.id.edt_phone_num, "field 'edtPhoneNum'");
    target.edtVertifyNum = finder.castView(finder.findRequiredView(source, R.id.edt_vertify_num, "field 'edtVertifyNum'"), R.id.edt_vertify_num, "field 'edtVertifyNum'");
    target.linVertify = finder.castView(finder.findRequiredView(source, R.id.lin_vertify, "field 'linVertify'"), R.id.lin_vertify, "field 'linVertify'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'next'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // which keeps one double tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtPhoneNum = null;
    target.edtVertifyNum = null;
    target.linVertify = null;
    target.btnRegist = null;
  }
}
