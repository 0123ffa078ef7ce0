/*
 * Builds and shows a modal dialog in one static call. show applies the Custom_Progress style and
 * the progress_custom layout, then fills or hides the message line and applies the cancel
 * settings. It centers the window with a 0.4 dim and returns the dialog already showing.
 */
package com.jalrario.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrario.R;

public class MyProgressBar extends Dialog {

    public MyProgressBar(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static MyProgressBar show(Context context, DialogInterface.OnCancelListener cancelListener,
                                         CharSequence message, boolean indeterminate,
                                         boolean cancelable) {

        MyProgressBar dialog = new MyProgressBar(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        // A null or empty message hides the message view with GONE, so it takes no space in the
        // layout.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        // Writing the attributes back applies both the centered gravity and the dim amount.
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        return dialog;
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismissal is printed and swallowed, so callers never
        // receive it.
        try {
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
