/*
 * Shows the activity_subject layout, which the base onCreate sets from getLayoutId. Each other
 * base-class resource hook returns 0.
 */
package com.jalrario.activity;

import android.os.Bundle;

import com.jalrario.R;

public class SubjectActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getToolbarResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
