/*
 * Connects six views of the profile header row to MineViewHolder on bind: the head and settings
 * images, name and sign texts, a state LinearLayout and a TabLayout. On unbind it nulls all six.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvMineAdapter$MineViewHolder$$ViewBinder<T extends RvMineAdapter.MineViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in field order; if an id is missing, findRequiredView throws, leaving
        // earlier fields assigned and later ones unset.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.img_setting, "field 'imgSetting'");
        target.imgSetting = finder.castView(view, R.id.img_setting, "field 'imgSetting'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
        target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
        view = finder.findRequiredView(source, R.id.lin_state, "field 'linState'");
        target.linState = finder.castView(view, R.id.lin_state, "field 'linState'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        // castView casts to each field's declared type, so the tab id must resolve to a TabLayout.
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    }

    @Override
    public void unbind(T target) {
        target.imgHead = null;
        target.imgSetting = null;
        target.txtName = null;
        target.txtSign = null;
        target.linState = null;
        target.tab = null;
    }
}
