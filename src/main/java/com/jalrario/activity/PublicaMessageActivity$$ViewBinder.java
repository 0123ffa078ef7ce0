/*
 * Binds the editing screen's views to the activity's fields once its layout is inflated. Each view
 * is found by id through the finder and cast to its field's type. Debounced click handlers are
 * attached that call add and doPublicArticle. unbind nulls the same eight fields so the target no
 * longer holds the views. The description string passed with each lookup only names the field, and
 * the method where there is one, for error messages.
 */
package com.jalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrario.R;

public class PublicaMessageActivity$$ViewBinder<T extends PublicaMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view variable is reused for every lookup, so each click listener has to be
        // attached right after its own lookup and before the next one.
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        view = finder.findRequiredView(source, R.id.txt_add_image, "field 'txtAddImage' and method 'add'");
        target.txtAddImage = finder.castView(view, R.id.txt_add_image, "field 'txtAddImage'");
        // Debounced, so rapid repeat taps on the add-image button do not open the image picker
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_add, "field 'linAdd'");
        target.linAdd = finder.castView(view, R.id.lin_add, "field 'linAdd'");
        view = finder.findRequiredView(source, R.id.lin_root, "field 'activityRootView'");
        target.activityRootView = finder.castView(view, R.id.lin_root, "field 'activityRootView'");
        view = finder.findRequiredView(source, R.id.lin_na_right_second, "field 'linNaRightSecond'");
        target.linNaRightSecond = finder.castView(view, R.id.lin_na_right_second, "field 'linNaRightSecond'");
        view = finder.findRequiredView(source, R.id.lin_public, "field 'linPublic' and method 'doPublicArticle'");
        target.linPublic = finder.castView(view, R.id.lin_public, "field 'linPublic'");
        // The same debouncing on the publish row keeps a double tap from sending the article
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doPublicArticle();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic'");
        target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
        // Bound as a plain View with no cast; the activity only toggles its visibility when the
        // keyboard moves.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay set on the views themselves.
        target.rcv = null;
        target.txtAddImage = null;
        target.linAdd = null;
        target.activityRootView = null;
        target.linNaRightSecond = null;
        target.linPublic = null;
        target.btnPublic = null;
        target.view = null;
    }
}
