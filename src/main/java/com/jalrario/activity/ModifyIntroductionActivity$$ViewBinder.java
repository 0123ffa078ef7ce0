/*
 * Puts three views of a ModifyIntroductionActivity into its fields by id, casting each to the
 * field's type; findRequiredView fails with the quoted field name if an id is missing.
 */
package com.jalrario.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class ModifyIntroductionActivity$$ViewBinder<T extends com.jalrario.activity.ModifyIntroductionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.txtNote = finder.castView(finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'"), R.id.txt_note, "field 'txtNote'");
        target.edt = finder.castView(finder.findRequiredView(source, R.id.edt, "field 'edt'"), R.id.edt, "field 'edt'");
        target.txtNum = finder.castView(finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'"), R.id.txt_num, "field 'txtNum'");
    }

    /**
     * Sets back to null exactly the three fields that bind filled.
     */
    @Override
    public void unbind(T target) {
        target.txtNote = null;
        target.edt = null;
        target.txtNum = null;
    }
}
