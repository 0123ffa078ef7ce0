/*
 * Cross-fades from whatever drawable the view already shows to the new one using a
 * TransitionDrawable. When the view shows nothing yet, the work goes to the wrapped transition
 * instead.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * 前后两张图片的交叉淡入淡出（体现在TransitionDrawable）动画实现
 *
 */
public class DrawableCrossFadeTransition implements Transition<Drawable> {
    /**
     * The wrapped transition is used only when the view has no current drawable.
     */
    private final Transition<Drawable> wrapped;
    private final int duration;
    private final boolean crossFadeEnabled;

    public DrawableCrossFadeTransition(Transition<Drawable> wrapped, int duration, boolean crossFadeEnabled) {
        this.wrapped = wrapped;
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Drawable current, DrawableView view) {
        boolean animated = false;
        Drawable previous = view.getCurrentDrawable();
        if (previous != null) {
            //前后两张图片的切换效果
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
            // With cross-fade on, the old layer fades out while the new one fades in; with it off,
            // the old layer stays opaque and the new one fades in over it.
            transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
            transitionDrawable.startTransition(duration);
            view.setDrawable(transitionDrawable);
            animated = true;
        } else {
            //没有旧图时交给被包装的transition处理
            wrapped.transition(current, view);
        }
        // This is true only when this class built the fade itself; the wrapped path returns false
        // whatever the wrapped transition did.
        return animated;
    }

}
