/*
 * Shows a centred, wrap-content popup built from dialog_pop_layout over the activity's content
 * view, and closes it on its own five seconds after each show. showPopup displays it and starts a
 * shared TimeCount, and the timer's onFinish dismisses it. Any dismissal, by hand or timed,
 * cancels the timer through the dismiss listener, so no stale countdown keeps running.
 */
package com.jalrario.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrario.R;

/**
 * @function 控件封装的Dialog, 弹出居中
 */

public class DialogPopNew {
    private PopupWindow popup;
    private TimeCount timer;
    private View anchorView;

    public DialogPopNew(Activity activity) {
        // The activity's content view serves only as the anchor for centring the popup over the
        // window.
        anchorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        popup = new PopupWindow(activity);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so only the inflated layout's own background is visible around the content.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pop_layout, null);
        popup.setContentView(contentView);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }

    public void dismissPopup() {
        // Guarded so calling this when nothing is showing does nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showPopup(int tvTxt) {
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Created once and reused; calling start on a running CountDownTimer restarts it, so a
        // second show within five seconds pushes the auto-dismiss back to five seconds from that
        // moment.
        if (timer == null) {
            timer = new TimeCount(5000, 1000);// 总时长,计时的时间间隔
        }
        timer.start();
    }

    /**
     * 计时器
     *
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * 倒计时为0 的时候调用此方法
         */
        @Override
        public void onFinish() {
            // Checks isShowing again because the popup may already have been closed by hand before
            // the countdown ended.
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
