/*
 * Connects the ModifyPwd screen's five views to its fields and sends taps on the get-code label
 * and the main button to regetCode and next. bind needs the layout already inflated so that every
 * id can be found. unbind nulls the same five fields so the activity no longer holds the views.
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

public class ModifyPwd$$ViewBinder<T extends com.jalrario.activity.ModifyPwd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'regetCode'");
    target.txtGetCode = finder.castView(view, R.id.txt_get_code, "field 'txtGetCode'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a double tap runs regetCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.regetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'next'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.next();
      }
    });
    target.edtPhoneNum = finder.castView(finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'"), R.id.edt_phone_num, "field 'edtPhoneNum'");
    target.edtVertifyNum = finder.castView(finder.findRequiredView(source, R.id.edt_vertify_num, "field 'edtVertifyNum'"), R.id.edt_vertify_num, "field 'edtVertifyNum'");
    target.linVertify = finder.castView(finder.findRequiredView(source, R.id.lin_vertify, "field 'linVertify'"), R.id.lin_vertify, "field 'linVertify'");
  }

  @Override public void unbind(T target) {
    target.txtGetCode = null;
    target.btnRegist = null;
    target.edtPhoneNum = null;
    target.edtVertifyNum = null;
    target.linVertify = null;
  }
}
