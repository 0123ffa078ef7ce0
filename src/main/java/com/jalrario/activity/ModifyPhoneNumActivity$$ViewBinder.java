/*
 * Finds the six views of the phone-change layout by id and casts them into the target's fields.
 * Clicks on the get-code label go to regetCode and clicks on the submit button go to next, each
 * through a debouncing listener. unbind nulls the six fields but leaves the listeners on the
 * views.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class ModifyPhoneNumActivity$$ViewBinder<T extends com.jalrario.activity.ModifyPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_current_phone, "field 'txtCurrentPhone'");
    target.txtCurrentPhone = finder.castView(view, R.id.txt_current_phone, "field 'txtCurrentPhone'");
    view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'");
    target.edtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'edtPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_vertify_num, "field 'edtVertifyNum'");
    target.edtVertifyNum = finder.castView(view, R.id.edt_vertify_num, "field 'edtVertifyNum'");
    // The description names both the field and its handler, so a missing view reports both in the
    // exception.
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'regetCode'");
    target.txtGetCode = finder.castView(view, R.id.txt_get_code, "field 'txtGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_vertify, "field 'linVertify'");
    target.linVertify = finder.castView(view, R.id.lin_vertify, "field 'linVertify'");
    // This button runs next(), which sends a code on its first tap and submits the change on a
    // later one.
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'next'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtCurrentPhone = null;
    target.edtPhoneNum = null;
    target.edtVertifyNum = null;
    target.txtGetCode = null;
    target.linVertify = null;
    target.btnRegist = null;
  }
}
