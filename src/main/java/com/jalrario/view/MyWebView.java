/*
 * WebView that tells an optional listener when a draw happens after loading completes.
 */
package com.jalrario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Checked after the base drawing on every draw. The listener fires once progress is 100
		// and the content has height, and again on each later draw that meets the same conditions.
		if (getProgress() == 100 && getContentHeight() > 0 && drawFinishListener != null){
			drawFinishListener.onDrawFinish();
		}
	}

	private IsDrawFinish drawFinishListener;

	public void setIsDrawFinish(IsDrawFinish listener){
		this.drawFinishListener = listener;
	}

	public interface IsDrawFinish{
		void onDrawFinish();
	}
}
