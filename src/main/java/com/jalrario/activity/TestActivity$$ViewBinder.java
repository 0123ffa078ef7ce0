/*
 * Binds TestActivity's rcv, txtAddImage and linAdd fields to the views with the same ids, and
 * routes taps on txt_add_image to add, which opens the image picker. Each lookup fails with its
 * quoted description if the id is missing, and unbind nulls the three fields.
 */
package com.jalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.txt_add_image, "field 'txtAddImage' and method 'add'");
    target.txtAddImage = finder.castView(view, R.id.txt_add_image, "field 'txtAddImage'");
    // The listener is attached to the same view that is stored in txtAddImage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_add, "field 'linAdd'");
    target.linAdd = finder.castView(view, R.id.lin_add, "field 'linAdd'");
  }

  @Override
  public void unbind(T target) {
    target.rcv = null;
    target.txtAddImage = null;
    target.linAdd = null;
  }
}
