/*
 * Looks up each view of the personal-info layout in the source by id, casts it to the type of its
 * field and stores it on the target activity. The seven clickable rows are hooked to the target's
 * single doClick handler, which tells them apart by view id. The quoted descriptions only name the
 * field or method in the exception that findRequiredView or castView raises when a view is missing
 * or has the wrong type. unbind later drops the fifteen view references but leaves the click
 * listeners on the views.
 */
package com.jalrario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Bound to ModifyPersonInfoActivity so the binder can write that class's package-visible view
 * fields directly.
 */
public class ModifyPersonInfoActivity$$ViewBinder<T extends com.jalrario.activity.ModifyPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below goes on the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    // For a clickable row, the same looked-up view both fills the field and receives the listener.
    view = finder.findRequiredView(source, R.id.rel_header, "field 'relHeader' and method 'doClick'");
    target.relHeader = finder.castView(view, R.id.rel_header, "field 'relHeader'");
    // DebouncingOnClickListener drops a click that arrives before its reset runs on the main
    // thread, so a fast double tap on a row opens one pop-up or screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_snick, "field 'linSnick' and method 'doClick'");
    target.linSnick = finder.castView(view, R.id.lin_snick, "field 'linSnick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sex, "field 'txtSex'");
    target.txtSex = finder.castView(view, R.id.txt_sex, "field 'txtSex'");
    view = finder.findRequiredView(source, R.id.lin_sex, "field 'linSex' and method 'doClick'");
    target.linSex = finder.castView(view, R.id.lin_sex, "field 'linSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.lin_phone_num, "field 'linPhoneNum' and method 'doClick'");
    target.linPhoneNum = finder.castView(view, R.id.lin_phone_num, "field 'linPhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.lin_address, "field 'linAddress' and method 'doClick'");
    target.linAddress = finder.castView(view, R.id.lin_address, "field 'linAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday'");
    target.txtBirthday = finder.castView(view, R.id.txt_birthday, "field 'txtBirthday'");
    view = finder.findRequiredView(source, R.id.lin_birthday, "field 'linBirthday' and method 'doClick'");
    target.linBirthday = finder.castView(view, R.id.lin_birthday, "field 'linBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_person_info, "field 'txtPersonInfo'");
    target.txtPersonInfo = finder.castView(view, R.id.txt_person_info, "field 'txtPersonInfo'");
    view = finder.findRequiredView(source, R.id.lin_person_info, "field 'linPersonInfo' and method 'doClick'");
    target.linPersonInfo = finder.castView(view, R.id.lin_person_info, "field 'linPersonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The nickname and id labels are display-only, and taps on the nickname row reach doClick
    // through linSnick.
    view = finder.findRequiredView(source, R.id.txt_snick, "field 'txtSnick'");
    target.txtSnick = finder.castView(view, R.id.txt_snick, "field 'txtSnick'");
    view = finder.findRequiredView(source, R.id.txt_id, "field 'txtId'");
    target.txtId = finder.castView(view, R.id.txt_id, "field 'txtId'");
  }

  /**
   * After this every bound field is null, so any later call that touches them, such as
   * showPersonInfo, would meet null views.
   */
  @Override
  public void unbind(T target) {
    target.imgHeader = null;
    target.relHeader = null;
    target.linSnick = null;
    target.txtSex = null;
    target.linSex = null;
    target.txtPhone = null;
    target.linPhoneNum = null;
    target.txtAddress = null;
    target.linAddress = null;
    target.txtBirthday = null;
    target.linBirthday = null;
    target.txtPersonInfo = null;
    target.linPersonInfo = null;
    target.txtSnick = null;
    target.txtId = null;
  }
}
