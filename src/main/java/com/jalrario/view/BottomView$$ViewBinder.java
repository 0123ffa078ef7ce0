/*
 * Binds BottomView with ButterKnife: bind looks up four required child views by id, casts them
 * into the target's fields, and routes clicks on the root view to target.click through a
 * debouncing listener; unbind clears those four fields.
 */
package com.jalrario.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class BottomView$$ViewBinder<T extends com.jalrario.view.BottomView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.img_bottom, "field 'imgBottom'");
        target.imgBottom = finder.castView(view, R.id.img_bottom, "field 'imgBottom'");
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
        target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
        view = finder.findRequiredView(source, R.id.img_bottom_red, "field 'imgBottomRed'");
        target.imgBottomRed = finder.castView(view, R.id.img_bottom_red, "field 'imgBottomRed'");
        view = finder.findRequiredView(source, R.id.tv_bottom_red_num, "field 'tvBottomRedNum'");
        target.tvBottomRedNum = finder.castView(view, R.id.tv_bottom_red_num, "field 'tvBottomRedNum'");
        view = finder.findRequiredView(source, R.id.root, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the root view's click listener stays set.
     */
    @Override public void unbind(T target) {
        target.imgBottom = null;
        target.tvBottom = null;
        target.imgBottomRed = null;
        target.tvBottomRedNum = null;
    }
}
