package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A general purpose {@link com.bumptech.glide.request.transition.TransitionFactory} that returns a re-usable
 * {@link com.bumptech.glide.request.transition.AnimationTransition} for
 * non memory cache data sources and first resources.
 *
 */
public class AnimationTransitionFactory<R> implements TransitionFactory<R> {
  private final AnimationTransition.AnimationFactory animationFactory;
  /**
   * One AnimationTransition is created lazily and shared by every request built from this factory;
   * it is not guarded for concurrent use.
   */
  private Transition<R> transition;

  AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
    this.animationFactory = animationFactory;
  }

  @Override
  public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
    // Animates only first resources that did not come from the memory cache; everything else gets
    // the no-op transition.
    return dataSource != DataSource.MEMORY_CACHE && isFirstResource
        ? getTransition() : NoAnimationTransition.<R>get();
  }

  private Transition<R> getTransition() {
    if (transition == null) {
      transition = new AnimationTransition<>(animationFactory);
    }
    return transition;
  }
}
