/*
 * Shows and hides one progress dialog for the context given at construction. Each show replaces
 * the held dialog, and hide dismisses the latest one.
 */
package com.jalrario.account;

import android.content.Context;
import android.text.TextUtils;

import com.jalrario.view.MyProgressBar;

/**
 * 加载框便利类
 */
public class LoadingHelper {

    private MyProgressBar progressBar;
    private Context context;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    /**
     * 隐藏加载框
     */
    public void hide() {
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    /**
     * 显示加载框
     */
    public void show(String title) {
        // The title text is not displayed. An empty title shows the default waiting text, and any
        // other title shows a blank message.
        if (TextUtils.isEmpty(title)) {
            progressBar = MyProgressBar.show(context, null, "加载中，请稍候...", false, true);
        } else {
            progressBar = MyProgressBar.show(context, null, "", false, true);
        }
    }
}
