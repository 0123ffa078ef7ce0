/*
 * Wires AddInterestActivity to its layout: bind looks up the required flow_interest view into
 * flowInterest and makes txt_go clicks call go; unbind clears only flowInterest.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class AddInterestActivity$$ViewBinder<T extends AddInterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.flowInterest = finder.castView(finder.findRequiredView(source, R.id.flow_interest, "field 'flowInterest'"), R.id.flow_interest, "field 'flowInterest'");
    ((View) finder.findRequiredView(source, R.id.txt_go, "method 'go'")).setOnClickListener(new DebouncingOnClickListener() {
      // Taps that come in quick succession are dropped by the debouncing listener before go runs.
      @Override public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override public void unbind(T target) {
    target.flowInterest = null;
  }
}
