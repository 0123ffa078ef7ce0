package com.jalrario.view;

/**
 * 由 popup 的宿主决定 dismiss 是否可以执行。
 */
public interface PopupController {

	/**
	 * Checked first; when false, dismiss does nothing.
	 */
	boolean isDismissAllowed();

	/**
	 * Only consulted while dismissal is allowed. Starts any dismiss animation; returns true when the
	 * window should close at once.
	 */
	boolean shouldDismissDirectly();
}
