/*
 * ButterKnife binder for BindPhoneForWx. It looks up the five bound views by id, casts each one to
 * its field type and stores it on the activity. Clicks on the get-code label go to regetCode, and
 * clicks on the submit button go to next. findRequiredView throws if an id is missing from the
 * layout, and castView throws if a view has a different type; the description string names the
 * field and method in the error message. unbind clears all five fields but leaves the click
 * listeners on the views.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class BindPhoneForWx$$ViewBinder<T extends BindPhoneForWx> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'");
    target.edtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'edtPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_vertify_num, "field 'edtVertifyNum'");
    target.edtVertifyNum = finder.castView(view, R.id.edt_vertify_num, "field 'edtVertifyNum'");
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'regetCode'");
    target.txtGetCode = finder.castView(view, R.id.txt_get_code, "field 'txtGetCode'");
    // A DebouncingOnClickListener swallows repeated taps that arrive in quick succession, so a
    // double tap calls regetCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.regetCode();
      }
    });
    // linVertify is bound for the activity's use but gets no click listener.
    view = finder.findRequiredView(source, R.id.lin_vertify, "field 'linVertify'");
    target.linVertify = finder.castView(view, R.id.lin_vertify, "field 'linVertify'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'next'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtPhoneNum = null;
    target.edtVertifyNum = null;
    target.txtGetCode = null;
    target.linVertify = null;
    target.btnRegist = null;
  }
}
