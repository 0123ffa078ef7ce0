/*
 * Shows the activity_subject layout by calling setContentView itself after the base onCreate. Each
 * base-class resource hook, getLayoutId included, returns 0.
 */
package com.jalrario.activity;

import android.os.Bundle;

import com.jalrario.R;

public class SubjectActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return 0;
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
        setContentView(R.layout.activity_subject);
    }
}
