/*
 * Shares a text post with an image to Weibo through a singleton that installs the SDK and holds a
 * share handler. getInstance must be called first, with an activity, because it installs the SDK
 * with the app key, redirect URL and scope list, and it creates the static handler that share
 * uses. share runs on a new thread, since building the image blocks on a Glide download; it then
 * hands the text and image together to the handler.
 */
package com.jalrario.account;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jalrario.activity.BaseActivity;
import com.jalrario.application.MyApplication;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.WbSdk;

import java.util.concurrent.ExecutionException;

public class WeiboShareHelper {
    private static WeiboShareHelper instance;
    private static com.sina.weibo.sdk.share.WbShareHandler apiShare;

    private WeiboShareHelper(){}

    /**
     * Only the first call's context matters, and it must be a BaseActivity, because the handler is
     * built from a cast of it. Later calls return the same instance whatever context they pass.
     */
    public static WeiboShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboShareHelper();
            WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write," +
                            "friendships_groups_read,friendships_groups_write," +
                            "statuses_to_me_read,follow_app_official_microblog,invitation_write"
            ));
            apiShare = new com.sina.weibo.sdk.share.WbShareHandler((BaseActivity) context);
            apiShare.registerApp();
        }
        return instance;
    }

    /**
     * Blocks until Glide loads the image at width by height without animation. If the load is
     * interrupted or fails, the ImageObject comes back with no image set and the share still goes
     * ahead.
     */
    private ImageObject buildImageObject(String imageUrl, int width, int height) {
        ImageObject imageObject = new ImageObject();
        try {
            imageObject.setImageObject(Glide.with(MyApplication.appContext).asBitmap().load(imageUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate()).submit(width, height).get());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return imageObject;
    }

    private TextObject buildTextObject(final String title, final String url) {
        TextObject textObject = new TextObject();
        // The two %s slots are filled in order, first the title and then the url, around a fixed
        // hashtag and download prompt.
        textObject.text = String.format("＃示例应用＃%s 更多精彩内容请下载@示例应用APP，%s", title, url);
        textObject.title = title;
        textObject.actionUrl = url;
        return textObject;
    }

    public void share(final String title, final String content, final String shareImage, final int w, final int h, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.sina.weibo.sdk.api.WeiboMultiMessage message = new com.sina.weibo.sdk.api.WeiboMultiMessage();
                message.textObject = buildTextObject(title, url);
                // The image is downloaded here on the worker thread, so share returns at once and
                // the post goes out only after the download finishes.
                message.imageObject = buildImageObject(shareImage, w, h);
                apiShare.shareMessage(message, false);
            }
        }).start();
    }

}
