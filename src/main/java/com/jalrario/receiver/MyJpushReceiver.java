/*
 * When a notification is opened, parses the push extra as JSON and, if its pageCode is
 * "postsdetail", builds a RecommendResponseModel from iPostsId and iPostsType and opens it through
 * IntentRouter with the application context and flags 0.
 */
package com.jalrario.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrario.account.IntentRouter;
import com.jalrario.application.MyApplication;
import com.jalrario.model.RecommendResponseModel;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is read for every action, but only the opened action parses it.
        String content = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
                JSONObject object = new JSONObject(content);
                if (object.has("pageCode") && "postsdetail".equals(object.get("pageCode"))) {
                    RecommendResponseModel pModel = new RecommendResponseModel();
                    pModel.setIPostsId(object.getString("iPostsId"));
                    pModel.setIPostsType(object.getInt("iPostsType"));
                    IntentRouter.openRecommendWithFlags(MyApplication.appContext,pModel,0);
                }
            } catch (JSONException e) {
                // Invalid JSON or a missing iPostsId or iPostsType ends here: the trace is printed
                // and nothing opens.
                e.printStackTrace();
            }
        }
    }
}
