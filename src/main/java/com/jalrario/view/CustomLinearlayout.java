/*
 * A LinearLayout whose dispatchTouchEvent always returns false, so no touch reaches its children
 * or itself.
 */
package com.jalrario.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义一个不分发触摸事件的线性布局
 */
public class CustomLinearlayout extends LinearLayout{

    public CustomLinearlayout(Context context) {
        super(context);
    }

    public CustomLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super also tells the parent nothing was handled, so
        // later events of that gesture are not sent here.
        return false;
    }
}
