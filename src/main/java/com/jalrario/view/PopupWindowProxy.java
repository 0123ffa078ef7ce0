/*
 * PopupWindow whose dismiss defers to a PopupController and whose four-argument showAsDropDown
 * varies by API level.
 */
package com.jalrario.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 只有在 PopupController 允许时才执行 dismiss，并对 Android 7.0 及以上版本的 showAsDropDown 做了兼容处理。
 */
public class PopupWindowProxy extends PopupWindow {
	private final boolean isApi24 = Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
	private final boolean isAboveApi24 = Build.VERSION.SDK_INT > Build.VERSION_CODES.N;
	private PopupController popupController;

	public PopupWindowProxy(View contentView, int width, int height, PopupController popupController) {
		super(contentView, width, height);
		this.popupController = popupController;
	}

	void dismissDirectly() {
		super.dismiss();
	}

	@Override
	public void dismiss() {
		// With no controller, or when dismissal is refused or shouldDismissDirectly returns false,
		// dismiss leaves the window open.
		if (popupController != null && popupController.isDismissAllowed()) {
			if (popupController.shouldDismissDirectly()) {
				dismissDirectly();
			}
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		// 兼容 Android 7.0
		if (isApi24 && anchor != null) {
			// On API 24 the drop-down is placed by hand below the anchor. An anchor at (40, 300),
			// 100 high, with offsets (0, 10) gives (40, 410). The gravity argument is ignored, and
			// the anchor's context must be an Activity for the cast.
			final int[] anchorLocation = new int[2];
			anchor.getLocationInWindow(anchorLocation);
			Activity activity = (Activity) anchor.getContext();
			final int x = anchorLocation[0] + xoff;
			final int y = anchorLocation[1] + anchor.getHeight() + yoff;
			super.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
		} else {
			if (isAboveApi24) { // above Android 7.0
				// Above API 24 the height is reset to WRAP_CONTENT, replacing the constructor
				// height for this and later shows.
				setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			}
			super.showAsDropDown(anchor, xoff, yoff, gravity);
		}
	}
}
