/*
 * Contract for a popup that supplies its root view and the view to animate.
 */
package com.jalrario.view;

import android.view.View;

public interface BasePopup {
    /**
     * 返回弹窗的根视图
     */
    View getContentView();

    /**
     * 返回执行弹出和隐藏动画的视图
     */
    View getAnimatedView();
}
