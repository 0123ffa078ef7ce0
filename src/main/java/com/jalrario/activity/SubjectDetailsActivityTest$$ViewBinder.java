/*
 * Connects the subject detail screen's fields and click handlers to its views by id through a
 * ButterKnife finder. bind looks up six required views and casts each into its field. It then
 * attaches debouncing click listeners: both header buttons forward to doClick, which switches on
 * the clicked view's id, and img_add_subject forwards to addSubject. unbind nulls those six
 * fields, which is why the activity's network callbacks check refresh for null, but it leaves the
 * click listeners attached.
 */
package com.jalrario.activity;

import android.view.View;

import com.jalrario.R;

public class SubjectDetailsActivityTest$$ViewBinder<T extends com.jalrario.activity.SubjectDetailsActivityTest> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call gets a description naming the field or method it serves,
        // which identifies the binding if the view is missing.
        view = finder.findRequiredView(source, R.id.rel_bg, "field 'relDetailHeader'");
        target.relDetailHeader = finder.castView(view, R.id.rel_bg, "field 'relDetailHeader'");
        view = finder.findRequiredView(source, R.id.lin_person_info, "field 'linPersonInfo'");
        target.linPersonInfo = finder.castView(view, R.id.lin_person_info, "field 'linPersonInfo'");
        view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
        target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
        view = finder.findRequiredView(source, R.id.txt_head_name, "field 'txtHeadName'");
        target.txtHeadName = finder.castView(view, R.id.txt_head_name, "field 'txtHeadName'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        // One target method serves two ids, so the clicked view is passed through for doClick to
        // tell them apart.
        view = finder.findRequiredView(source, R.id.img_head_left, "method 'doClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.doClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.img_head_right, "method 'doClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.doClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.img_add_subject, "method 'addSubject'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.addSubject();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound view fields are cleared; sharePop, adapter and the other unbound fields
        // are left untouched.
        target.relDetailHeader = null;
        target.linPersonInfo = null;
        target.imgHeader = null;
        target.txtHeadName = null;
        target.refresh = null;
        target.rcv = null;
    }
}
