package com.bumptech.glide.request.transition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bumptech.glide.load.DataSource;

/**
 * DrawableCrossFadeFactory类构造DrawableCrossFadeTransition对象，
 * 构造DrawableCrossFadeTransition需要传入一个由AnimationTransitionFactory得到的Transition
 * 和动画时间
 *
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
  /**
   * Built by the Builder around an AlphaAnimation factory; it supplies the transition used when no
   * previous drawable is shown.
   */
  private final AnimationTransitionFactory<Drawable> transitionFactory;
  private final int duration;
  private final boolean crossFadeEnabled;

  /**
   * Cached per isFirstResource, and created from the first dataSource seen. Caching is sound
   * because MEMORY_CACHE never reaches these getters, and for every other source the wrapped
   * transition depends only on isFirstResource.
   */
  private DrawableCrossFadeTransition fadeInTransition;
  private DrawableCrossFadeTransition fadeOutTransition;

  /**
   * Constructor for {@link DrawableCrossFadeFactory}.
   *
   * @param transitionFactory {@link com.bumptech.glide.request.transition.AnimationTransitionFactory}
   * @param duration          Duration of animation between the two images.
   * @param crossFadeEnabled  Enable the coordinated fade across both the first and second drawable if true.
   */
  protected DrawableCrossFadeFactory(AnimationTransitionFactory<Drawable> transitionFactory, int duration,
      boolean crossFadeEnabled) {
    this.transitionFactory = transitionFactory;
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  /**
   * Despite the name, this returns a cross-fade whose wrapped transition plays the alpha animation
   * when there is no previous drawable.
   */
  private Transition<Drawable> getAnimatedTransition(DataSource dataSource) {
    if (fadeInTransition == null) {
      // 该函数用于生产DrawableCrossFadeTransition实体
      fadeInTransition = createCrossFadeTransition(dataSource, true /* isFirstResource */);
    }
    return fadeInTransition;
  }

  // 用AnimationTransitionFactory得到的Transition包装出一个DrawableCrossFadeTransition
  private DrawableCrossFadeTransition createCrossFadeTransition(DataSource dataSource, boolean isFirstResource) {
    Transition<Drawable> transition = transitionFactory.build(dataSource, isFirstResource);

    return new DrawableCrossFadeTransition(transition, duration, crossFadeEnabled);
  }

  /**
   * The wrapped transition here is the no-animation one. The TransitionDrawable cross-fade still
   * runs whenever the view already shows a drawable.
   */
  private Transition<Drawable> getNonAnimatedTransition(DataSource dataSource) {
    if (fadeOutTransition == null) {
      fadeOutTransition = createCrossFadeTransition(dataSource, false /* isFirstResource */);
    }
    return fadeOutTransition;
  }

  /**
   * 不同资源来源由不同的策略，这里调用的时候就可以得到不同资源来源对应的Transition
   *
   */
  @Override
  public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
    // Memory-cache hits are shown without any transition, so cached images appear at once.
    return dataSource == DataSource.MEMORY_CACHE ? NoAnimationTransition.<Drawable>get()
        : isFirstResource ? getAnimatedTransition(dataSource) : getNonAnimatedTransition(dataSource);
  }

  /**
   * Builder for {@link DrawableCrossFadeFactory}
   *
   */
  public static class Builder {
    private int duration;
    private AnimationTransitionFactory<Drawable> factory;
    /**
     * Stays false unless assigned. With false, TransitionDrawable fades the new layer in over an
     * opaque old one instead of also fading the old one out.
     */
    private boolean crossFadeEnabled;

    /**
     * Build {@link DrawableCrossFadeFactory} with the default duration of 300 milliseconds.
     */
    public Builder() {
      this(300);
    }

    /**
     * Build {@link DrawableCrossFadeFactory} with an animation duration.
     *
     * @param duration Length of animation in milliseconds.
     */
    public Builder(int duration) {
      this.duration = duration;
      this.factory = new AnimationTransitionFactory<>(new AlphaAnimationFactory(duration));
    }

    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(factory, duration, crossFadeEnabled);
    }

  }

  /**
   * Constructs and returns a new AlphaAnimation with a given duration.
   *
   */
  private static final class AlphaAnimationFactory implements AnimationTransition.AnimationFactory {
    private final int duration;

    AlphaAnimationFactory(int duration) {
      this.duration = duration;
    }

    @Override
    public Animation build(Context context) {
      // Fades from fully transparent to opaque over duration ms, 300 by default.
      AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
      a.setDuration(duration);
      return a;
    }
  }
}
