/*
 * Base for activity popups on a PopupWindowProxy: subclasses supply the content view, the view to
 * animate, the view whose click dismisses, and optional show and dismiss Animation or Animator
 * objects. The constructor runs initPopup, which calls those hooks, wraps the content when it is
 * the same object as the animated view, builds the proxy with this as its controller, measures the
 * content and sets focus and a window animation style. Showing passes through dispatchBeforeShow,
 * which a callback can veto, and then showAt. Dismissal is two-stage: shouldDismissDirectly starts
 * a dismiss animation and returns false, and that animation's listener later calls
 * dismissDirectly; the animating flag bridges the gap.
 */
package com.jalrario.view;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.jalrario.R;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener, BasePopup, PopupController {
    protected View animatedView;
    protected View dismissView;
    private View contentView;

    private Activity activity;

    private int layoutResId;

    private boolean shownAsDropDown;
    /**
     * Chooses showAsDropDown over showAtLocation in showAt; set true only by showAsDropDown.
     */
    private boolean dropDown;
    private int offsetX;
    private int offsetY;
    private int[] location;
    private int measuredWidth;
    /**
     * Height measured in initPopup; getContentHeight falls back to it while the laid-out height is
     * still 0.
     */
    private int measuredHeight;

    private OnDismissListener dismissListener;
    private OnBeforeShowCallback beforeShowCallback;

    private boolean focusOnShow = false;
    private boolean focusable;
    /**
     * True while a dismiss animation runs; checkDismissAllowed refuses dismissal and
     * shouldDismissDirectly starts nothing new until a listener or onDismiss clears it.
     */
    private boolean animating = false;
    private boolean animationEnabled = true;
    private boolean adjustPosition;

    private Animation showAnimation;
    private Animation dismissAnimation;

    private Animator showAnimator;
    private Animator dismissAnimator;

    private int gravity = Gravity.NO_GRAVITY;
    private PopupWindowProxy popupWindow;

    public BasePopupWindow(Activity activity) {
        initPopup(activity,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 子类通过实现此方法提供弹出动画
     */
    @Nullable
    protected abstract Animation createShowAnimation();

    /**
     * 子类可以通过重写此方法覆盖默认的隐藏动画
     */
    @Nullable
    protected Animation createDismissAnimation() {
        return null;
    }

    /**
     * 子类可以通过重写此方法覆盖默认的弹出动画{@link Animator}
     */
    @Nullable
    protected Animator createShowAnimator() {
        return null;
    }

    /**
     * 子类可以通过重写此方法覆盖默认的隐藏动画{@link Animator}
     */
    @Nullable
    protected Animator createDismissAnimator() {
        return null;
    }

    /**
     * 启用或关闭当前的弹出动画
     */
    public void setAnimated(boolean animated) {
        this.animationEnabled = animated;
        // Turning animation on picks the PopupAnimaFade style; turning it off passes 0 to the
        // proxy.
        int animaResId = animated ? R.style.PopupAnimaFade : 0;
        setAnimationStyle(animaResId);
    }

    public void setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
    }

    /**
     * 快捷加载布局作为popupWindow的内容视图
     */
    public View inflateContentView(int layoutResId) {
        if (layoutResId == 0) return null;
        // Stored so wrapContentIfNeeded can inflate the same layout into its wrapper; inflating
        // without a parent drops the root's XML layout params.
        this.layoutResId = layoutResId;
        return LayoutInflater.from(activity).inflate(layoutResId, null);
    }

    protected View findViewInContent(int resId) {
        if (contentView == null || resId == 0) return null;
        return contentView.findViewById(resId);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public abstract View getClickView();

    public EditText getFocusView() {
        return null;
    }

    @NonNull
    private int[] calculateOffset(@NonNull View anchorView) {
        int xoffset = offsetX;
        int yoffset = offsetY;
        // The anchor's top-left screen position goes into the shared location buffer; location[1]
        // is its top edge.
        anchorView.getLocationOnScreen(this.location);

        if (this.adjustPosition) {
            // Example: screen height 1920, anchor top 1700, yoffset 0 and content height 400 leave
            // 220 px below, less than 400, so the popup flips above: yoffset becomes -anchorHeight
            // - 400, moving it up past the anchor and its own height. This runs only when
            // adjustPosition is true.
            boolean positionAbove = (getScreenHeight() - (this.location[1] + yoffset) < getContentHeight());
            if (positionAbove) {
                yoffset = -anchorView.getHeight() - getContentHeight() - yoffset;
                onPositionAbove(this.contentView);
            } else {
                onPositionBelow(this.contentView);
            }
        }
        int[] offset = new int[2];
        offset[0] = xoffset;
        offset[1] = yoffset;
        return offset;
    }

    protected void onPositionAbove(View contentView) {
    }

    protected void onPositionBelow(View contentView) {
    }

    private void showAt(@Nullable View anchorView) {
        try {
            if (anchorView != null) {
                int[] offset = calculateOffset(anchorView);
                // With an anchor, dropDown picks below-anchor placement with the computed offsets;
                // otherwise those offsets go to showAtLocation with gravity.
                if (dropDown) {
                    popupWindow.showAsDropDown(anchorView, offset[0], offset[1]);
                } else {
                    popupWindow.showAtLocation(anchorView, gravity, offset[0], offset[1]);
                }
            } else {
                // Without an anchor, the popup is placed on the activity's content view with
                // gravity and the raw offsets, skipping calculateOffset.
                popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), gravity, offsetX, offsetY);
            }
            if (showAnimation != null && animatedView != null) {
                animatedView.clearAnimation();
                animatedView.startAnimation(showAnimation);
            }
            // An Animator plays only when there is no show Animation, so the Animation wins if
            // both are set.
            if (showAnimation == null && showAnimator != null && animatedView != null) {
                showAnimator.start();
            }
            if (focusOnShow && getFocusView() != null) {
                getFocusView().requestFocus();
                KeyboardUtils.showSoftInput(getFocusView());
            }
        } catch (Exception e) {
            // Any failure while showing is logged and swallowed; the caller gets no signal that
            // nothing appeared.
            Log.e("BasePopupWindow", "show error");
            e.printStackTrace();
        }
    }

    public int getScreenHeight() {
        return getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * internal use, called before the popup is shown
     */
    private boolean dispatchBeforeShow(View anchor) {
        // A callback returning false cancels the show; the third argument says whether a show
        // Animation or Animator exists.
        if (beforeShowCallback != null) {
            return beforeShowCallback.onBeforeShow(
                    contentView, anchor, (showAnimation != null || showAnimator != null));
        } else {
            return true;
        }
    }

    private void wrapContentIfNeeded() {
        // Acts only when both views exist and are the same object, so the animated view ends up
        // inside a separate root.
        if (this.contentView == null || this.animatedView == null) return;
        if (this.contentView != this.animatedView) return;
        // the animated view is also the content view, so wrap it in a FrameLayout
        try {
            this.contentView = new FrameLayout(getActivity());
            // Without a layout id the existing view is added to the new FrameLayout; with one, the
            // layout is inflated again into it.
            if (this.layoutResId == 0) {
                ((FrameLayout) this.contentView).addView(this.animatedView);
            } else {
                this.animatedView = View.inflate(getActivity(), this.layoutResId, (FrameLayout) this.contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void measureContent(int width, int height) {
        if (this.contentView != null) {
            // On API 18 and below the content gets full width and keeps wrap-content height only
            // if it already had it, otherwise full height.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ViewGroup.LayoutParams contentLp = this.contentView.getLayoutParams();
                int needWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                int needHeight = contentLp != null && contentLp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams backLp = new ViewGroup.LayoutParams(needWidth, needHeight);
                this.contentView.setLayoutParams(backLp);
            }
            this.contentView.measure(width, height);
            this.measuredWidth = this.contentView.getMeasuredWidth();
            this.measuredHeight = this.contentView.getMeasuredHeight();
            this.contentView.setFocusableInTouchMode(true);
        }
    }

    private void initPopup(Activity activity, int width, int height) {
        this.activity = activity;
        // These hooks run from the base constructor, before any subclass field initializers, so
        // implementations can't rely on subclass fields.
        this.contentView = getContentView();
        this.animatedView = getAnimatedView();
        wrapContentIfNeeded();

        this.popupWindow = new PopupWindowProxy(contentView, width, height, this);
        this.popupWindow.setOnDismissListener(this);

        setPopupFocusable(true);
        measureContent(width, height);
        // The fade window style is on only for API 22 and below; later versions start with style
        // 0.
        setAnimated(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1);

        dismissView = getClickView();
        // AdapterView rejects setOnClickListener by throwing, so such views never get the dismiss
        // listener.
        if (dismissView != null && !(dismissView instanceof AdapterView)) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (animatedView != null && !(animatedView instanceof AdapterView)) {
            // The empty listener makes the animated view clickable, so taps on it are consumed
            // there instead of reaching an enclosing dismiss view.
            animatedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        showAnimation = createShowAnimation();
        showAnimator = createShowAnimator();

        dismissAnimation = createDismissAnimation();
        dismissAnimator = createDismissAnimator();

        // calculateOffset writes into this buffer, so an anchored show works only once initPopup
        // has finished.
        location = new int[2];
    }

    private boolean checkDismissAllowed() {
        // Allowed when the listener's canDismiss agrees, or no listener is set, and no dismiss
        // animation is running.
        return (this.dismissListener != null ? this.dismissListener.canDismiss() : true) && !animating;
    }

    public void showAsDropDown(View anchor) {
        if (dispatchBeforeShow(anchor)) {
            dropDown = true;
            shownAsDropDown = true;
            showAt(anchor);
        }
    }

    public void showAtLocation() {
        if (dispatchBeforeShow(null)) {
            dropDown = false;
            shownAsDropDown = false;
            showAt(null);
        }
    }

    public void showAsDropDownById(int viewId) {
        // An id that isn't found gives a null anchor, and showAt then places the popup on the
        // content view as showAtLocation would, with dropDown left true.
        showAsDropDown(activity.findViewById(viewId));
    }

    /**
     * 设置Popup可焦点获取,与输入框交互
     */
    public void setPopupFocusable(boolean focusable) {
        this.focusable = focusable;
        if (focusable) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
        }
    }

    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            Log.e("BasePopupWindow", "dismiss error");
        }
    }

    public interface OnBeforeShowCallback {
        boolean onBeforeShow(View contentView, View anchor, boolean hasShowAnimation);
    }

    /**
     * canDismiss returns true unless overridden; returning false makes checkDismissAllowed refuse.
     */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean canDismiss() {
            return true;
        }
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Once the dismiss Animator ends, the window is closed through dismissDirectly and the
            // flag cleared.
            BasePopupWindow.this.popupWindow.dismissDirectly();
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled Animator only clears the flag; the window stays open.
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            BasePopupWindow.this.popupWindow.dismissDirectly();
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onDismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
        animating = false;
    }

    @Override
    public boolean isDismissAllowed() {
        return checkDismissAllowed();
    }

    @Override
    public boolean shouldDismissDirectly() {
        boolean intercept = false;
        // With both a dismiss Animation and an animatedView, the Animation plays and any Animator
        // is ignored; if one is already animating, nothing starts and the method returns true.
        if (dismissAnimation != null && animatedView != null) {
            // hide with animatedView
            if (!animating) {
                dismissAnimation.setAnimationListener(animationListener);
                animatedView.clearAnimation();
                animatedView.startAnimation(dismissAnimation);
                animating = true;
                intercept = true;
            }
        } else if (dismissAnimator != null && !animating) {
            // hide with dismissAnimator
            dismissAnimator.removeListener(animatorListener);
            dismissAnimator.addListener(animatorListener);
            dismissAnimator.start();
            animating = true;
            intercept = true;
        }
        // dismiss directly only when no dismiss animation was started
        return !intercept;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getContentHeight() {
        int currentHeight = contentView.getHeight();
        // Before layout getHeight is 0, so the measured value is used; for example, 0 laid out and
        // 400 measured returns 400.
        return currentHeight > 0 ? currentHeight : measuredHeight;
    }
}
