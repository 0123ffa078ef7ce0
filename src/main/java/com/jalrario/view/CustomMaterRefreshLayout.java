/*
 * Wraps the library refresh layout with a switch for its touch handling. While the switch is off,
 * touch events still reach the layout but are not consumed, so the pull gesture does nothing.
 */
package com.jalrario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cjj.MaterialRefreshLayout;

public class CustomMaterRefreshLayout extends MaterialRefreshLayout {
    private boolean canRefresh = true;

    public CustomMaterRefreshLayout(Context context) {
        super(context);
    }

    public CustomMaterRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMaterRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed. Interception above still runs the parent
        // logic unchanged.
        return canRefresh ? super.onTouchEvent(event) : false;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }
}
