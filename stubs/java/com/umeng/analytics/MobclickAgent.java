// Stand-in of the Umeng analytics SDK (com.umeng.analytics) for this build: no analytics sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
