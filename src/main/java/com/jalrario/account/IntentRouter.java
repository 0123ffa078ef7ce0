/*
 * Static navigation helpers that turn feed items, user ids, topic links and subject ids into
 * activity launches. Most paths build a Bundle or Intent and go through startActivityClass and
 * startActivityWithAnim, which start the screen and apply a slide transition when the context is
 * an Activity. Feed items that carry a URL have their click trackers requested through
 * WebPageLoader and then open in the in-app web view. Other items open a post detail or video
 * screen. The class holds no state.
 */
package com.jalrario.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrario.R;
import com.jalrario.activity.CommentActivity;
import com.jalrario.activity.DetailsActivityTest;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.OtherInfoActivity;
import com.jalrario.activity.SubjectDetailsActivityTest;
import com.jalrario.activity.TopicActivity;
import com.jalrario.activity.VideoActivity;
import com.jalrario.activity.WebViewActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.model.RecommendResponseModel;

/**
 * 根据不同的信息路由跳转
 */
public class IntentRouter {

    /**
     * 根据列表数据路由跳转
     *
     * @param context  Context
     * @param dataBean 详情Bean数据
     */
    public static void openRecommend(Context context, RecommendResponseModel dataBean) {
        // 1 is the default mode, which leaves the intent's flags untouched.
        openRecommendWithFlags(context, dataBean, 1);
    }

    /**
     * Any flags value other than 1 adds NEW_TASK and CLEAR_TOP. The number itself is never copied
     * onto the intent. A null item does nothing.
     */
    public static void openRecommendWithFlags(Context context, RecommendResponseModel dataBean, int flags) {
        if (dataBean == null) {
            return;
        }

        // A non-empty URL takes priority over the post type: the trackers are fired, and the web
        // view gets the URL with an empty title.
        if (!TextUtils.isEmpty(dataBean.getUrl())) {
            preloadPrimaryUrls(dataBean);
            openWebView(context, dataBean.getUrl(), "");
        } else {
            Intent intent = new Intent();
            // 非默认方式打开时在新任务中启动并清除其上的Activity
            if (flags != 1) {
                // NEW_TASK allows starting from a non-Activity context such as the application
                // context. CLEAR_TOP removes the activities above an existing instance instead of
                // stacking a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                        .FLAG_ACTIVITY_CLEAR_TOP);
            }
            // Post type 1 opens the detail screen by id. Every other type goes to the video
            // screen.
            if (dataBean.getIPostsType() == 1) {
                intent.setClass(context, DetailsActivityTest.class);
                intent.putExtra("iPostsId", dataBean.getIPostsId());
            } else {
                // When the item has at least one cover, the whole item is passed as header_detail.
                // Otherwise only the post id is sent.
                if (dataBean.getCover() != null && dataBean.getCover().size() > 0) {
                    intent.putExtra("header_detail", dataBean);
                } else {
                    intent.putExtra("iPostsId", dataBean.getIPostsId());
                }
                intent.setClass(context, VideoActivity.class);
            }
            // When the item has no request id, recId is set to the string "0", so the extra is
            // always present.
            if (TextUtils.isEmpty(dataBean.getRequestId())) {
                intent.putExtra("recId", "0");
            } else {
                intent.putExtra("recId", dataBean.getRequestId());
            }
            startActivityWithAnim(intent, null, context);
        }
    }

    /**
     * Opening one's own profile from MainActivity switches that screen's tab instead of starting a
     * new one. From any other context, even with one's own id, OtherInfoActivity opens. An empty
     * id does nothing.
     */
    public static void openUserProfile(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (userId.equals(MyApplication.spUtils.getString("user_id")) && context instanceof MainActivity) {
            ((MainActivity) context).selectTab(3);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("iUserId", userId);
            startActivityClass(OtherInfoActivity.class, bundle, context);
        }
    }

    /**
     * 打开Webview
     *
     * @param context Context
     * @param url     Url
     * @param title   标题
     */
    public static void openWebView(Context context, String url, String title) {
        // The URL goes under urlStr and the title under title; these are the extras
        // WebViewActivity is launched with.
        Bundle bundle = new Bundle();
        bundle.putString("urlStr", url);
        bundle.putString("title", title);
        startActivityClass(WebViewActivity.class, bundle, context);
    }

    /**
     * 带动画启动Activity
     *
     * @param intent  Intent
     * @param bundle  Bundle
     * @param context Context
     */
    public static void startActivityWithAnim(Intent intent, Bundle bundle,
                                             Context context) {
        // A null bundle adds nothing. A non-null bundle is merged into the extras the intent
        // already carries.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // A pushed post arrives with the application context (MyJpushReceiver), which has no transition.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 预加载一级埋点URL
     *
     * @param dataBean 数据
     */
    public static void preloadPrimaryUrls(RecommendResponseModel dataBean) {
        // 预加载第一层
        if (dataBean.getClickTrackers() != null && dataBean.getClickTrackers().size() > 0) {
            // Each click tracker is requested in order, without waiting for results. preloadUrl
            // skips null or empty trackers.
            for (String tracker : dataBean.getClickTrackers()) {
                WebPageLoader.getInstance().preloadUrl(tracker);
            }
        }
    }

    /**
     * 预加载二级埋点URL
     *
     * @param dataBean 数据
     */
    public static void preloadSecondaryUrls(RecommendResponseModel dataBean) {
        // 预加载第二层
        if (dataBean.getImpressionTrackers() != null && dataBean.getImpressionTrackers().size() > 0) {
            // Same loop as the click trackers, but over the impression trackers.
            for (String tracker : dataBean.getImpressionTrackers()) {
                WebPageLoader.getInstance().preloadUrl(tracker);
            }
        }
    }

    /**
     * Activity跳转
     *
     * @param cls     Class
     * @param bundle  Bundle
     * @param context Context
     */
    public static void startActivityClass(Class<?> cls, Bundle bundle, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startActivityWithAnim(intent, bundle, context);
    }

    /**
     * 打开评论列表
     *
     * @param context  Context
     * @param dataBean RecommendResponseModel
     */
    public static void openComments(Context context, RecommendResponseModel dataBean) {
        // Starts CommentActivity directly, so no slide transition is applied. The list opens at
        // position 0 with isAddRoot set to true and the author's user id taken from getAuth.
        context.startActivity(new Intent(context, CommentActivity.class)
                .putExtra("iPostsId", dataBean.getIPostsId())
                .putExtra("author", dataBean.getAuth().getIUserId())
                .putExtra("count", dataBean.getCommentsNum())
                .putExtra("position", 0)
                .putExtra("isAddRoot", true));
    }

    /**
     * Only URLs containing goToTopicDetail are handled, and their topicId and topicName query
     * parameters become extras. A parameter missing from the URL is passed as null. Empty URLs and
     * all other URLs are ignored.
     */
    public static void openTopic(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("goToTopicDetail")) {
            Bundle bundle = new Bundle();
            bundle.putString("topicId", Uri.parse(url).getQueryParameter("topicId"));
            bundle.putString("topicName", Uri.parse(url).getQueryParameter("topicName"));
            startActivityClass(TopicActivity.class, bundle, context);
        }
    }

    /**
     * Opens one subject's page with its id as the iSubjectId extra.
     */
    public static void openSubjectDetail(Context context, String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("iSubjectId", subjectId);
        startActivityClass(SubjectDetailsActivityTest.class, bundle, context);
    }
}
