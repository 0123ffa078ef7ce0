/*
 * Extends the base detail binder with the header fields and click handling of DetailsActivityTest.
 * bind calls the base bind first, so inherited fields are set before these four, then routes
 * clicks on both header buttons to the target's doClick through DebouncingOnClickListener, which
 * drops a click that follows another too quickly. unbind likewise lets the base clear its fields
 * before nulling the four added here.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class DetailsActivityTest$$ViewBinder<T extends DetailsActivityTest> extends BaseDetailActivity$$ViewBinder<T> {
    public DetailsActivityTest$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.relDetailHeader = finder.castView(finder.findRequiredView(source, R.id.rel_bg, "field 'relDetailHeader'"), R.id.rel_bg, "field 'relDetailHeader'");
        target.linPersonInfo = finder.castView(finder.findRequiredView(source, R.id.lin_person_info, "field 'linPersonInfo'"), R.id.lin_person_info, "field 'linPersonInfo'");
        target.imgHeader = finder.castView(finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'"), R.id.img_header, "field 'imgHeader'");
        target.txtHeadName = finder.castView(finder.findRequiredView(source, R.id.txt_head_name, "field 'txtHeadName'"), R.id.txt_head_name, "field 'txtHeadName'");
        ((View)finder.findRequiredView(source, R.id.img_head_left, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.img_head_right, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.relDetailHeader = null;
        target.linPersonInfo = null;
        target.imgHeader = null;
        target.txtHeadName = null;
    }
}
