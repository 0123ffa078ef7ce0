/*
 * Base for the side-sliding profile popups. It stores the activity, fetches the shared API service
 * for subclasses and sets the gravity. It also registers each shown popup with MyBasePopManager as
 * a weak reference and unregisters it on dismiss. Show and dismiss slide the content sideways by
 * its own width.
 */
package com.jalrario.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public abstract class MyBasePop extends BasePopupWindow {
    protected ApiService apiService;

    private MyBasePopManager popManager;
    protected Activity activity;

    public MyBasePop(Activity ctx) {
        // Without a direction, the popup uses Gravity.RIGHT.
        this(ctx, Gravity.RIGHT);
    }

    public MyBasePop(Activity ctx, @gravity int direction) {
        super(ctx);
        activity = ctx;
        apiService = ApiClient.getInstance().getApiService();
        setGravity(direction);
        if (popManager == null) {
            popManager = MyBasePopManager.getInstance();
        }
    }

    /**
     * The icon argument is not used; this behaves the same as showPopupWindow().
     */
    public void showPopupWindow(int icon) {
        showPopupWindow();
    }

    @Override
    protected Animation createShowAnimation() {
        // Starts one full width to the right (an X offset of 1 relative to itself) and moves into
        // place over 400 ms. fillAfter keeps the end position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(400);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    protected Animation createDismissAnimation() {
        // The reverse of the show animation: it slides from its place to one width to the right.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(400);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public void showPopupWindow() {
        super.showAtLocation();
        // The popup is registered only after it is shown. The weak reference keeps the manager
        // from holding the popup alive.
        popManager.addPop(new WeakReference(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        popManager.removePop(new WeakReference(this));
    }

    /**
     * A source-only marker with no members. It documents int gravity parameters but checks
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface gravity {

    }

}
