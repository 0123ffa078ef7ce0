// Stand-in of the Weibo SDK (com.sina.weibo.sdk) for this build: no Weibo service.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Shares nothing: the last message is only kept so it can be inspected. */
public class WbShareHandler {
    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage lastMessage;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
    }

    public WeiboMultiMessage getLastMessage() {
        return lastMessage;
    }
}
