/*
 * Connects the six view fields of DetailHeaderView to the inflated layout by resource id, and
 * clears them again. ButterKnife finds this binder from the target class name plus $$ViewBinder
 * when bind or unbind runs on that view.
 */
package com.jalrario.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class DetailHeaderView$$ViewBinder<T extends DetailHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and uses the quoted text to name the
    // field in the error. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.txt_profile_name, "field 'txtProfileName'");
    target.txtProfileName = finder.castView(view, R.id.txt_profile_name, "field 'txtProfileName'");
    view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow'");
    target.txtFollow = finder.castView(view, R.id.txt_follow, "field 'txtFollow'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.lin_profile, "field 'linProfile'");
    target.linProfile = finder.castView(view, R.id.lin_profile, "field 'linProfile'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected once nothing else holds them.
    target.img = null;
    target.profileImage = null;
    target.txtProfileName = null;
    target.txtFollow = null;
    target.web = null;
    target.linProfile = null;
  }
}
