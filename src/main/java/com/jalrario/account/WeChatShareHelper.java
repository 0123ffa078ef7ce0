/*
 * Shares a web page link with a thumbnail to WeChat, either to the timeline or to a single chat,
 * through a lazily created singleton that holds the registered IWXAPI. getInstance must run before
 * any share method, because it creates and registers the static API that both share methods use.
 * Each share starts its own thread, since the thumbnail is fetched with a blocking Glide get().
 * That thread builds the message, loads, scales and compresses the thumbnail, then sends the
 * request. If the thumbnail load is interrupted or fails, the message is still sent, just without
 * thumbData.
 */
package com.jalrario.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.jalrario.application.MyApplication;
import com.jalrario.util.AppHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutionException;

public class WeChatShareHelper {
    private static WeChatShareHelper instance;
    private static IWXAPI wxApi;

    private WeChatShareHelper() {}

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance. wxApi is static and is set only here, so getApi returns null until this method has
     * run once.
     */
    public static WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareHelper();
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return instance;
    }

    private String buildTransaction(final String type) {
        // The current time in milliseconds is appended so each request gets a distinct transaction
        // id; for example, type "webpage" at time 1234 gives "webpage1234", and a null type gives
        // "1234".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public IWXAPI getApi() {
        return wxApi;
    }

    public void shareToTimeline(final String title, final String content, final String thumb, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                message.title = title;
                message.description = content;

                try {
                    //压缩缩略图
                    Bitmap bitmap = Glide.with(MyApplication.appContext)
                            .asBitmap().load(thumb).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).submit(150, 150).get();
                    // Glide has already produced a center-cropped bitmap for 150 by 150. Scaling
                    // it to the same size again ensures the thumbnail is exactly 150 by 150 before
                    // it is compressed to bytes.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    message.thumbData = AppHelper.compressBitmap(thumbBmp, true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = message;
                //SendMessageToWX.Req.WXSceneTimeline 朋友圈
                //SendMessageToWX.Req.WXSceneSession 好友
                //SendMessageToWX.Req.WXSceneFavorite 收藏
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // The request is sent from the worker thread after the thumbnail step, whether
                // that step succeeded or not.
                wxApi.sendReq(req);
            }
        }).start();
    }

    public void shareToSession(final String title, final String content, final String thumb, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                message.title = title;
                message.description = content;

                try {
                    //压缩缩略图
                    Bitmap bitmap = Glide.with(MyApplication.appContext)
                            .asBitmap().load(thumb).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).submit(100, 100).get();
                    // Session shares use a 100 by 100 thumbnail instead of the timeline's 150.
                    // Apart from that and the scene, the two methods build the same request.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    message.thumbData = AppHelper.compressBitmap(thumbBmp, true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = message;
                //SendMessageToWX.Req.WXSceneTimeline 朋友圈
                //SendMessageToWX.Req.WXSceneSession 好友
                //SendMessageToWX.Req.WXSceneFavorite 收藏
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        }).start();
    }
}
