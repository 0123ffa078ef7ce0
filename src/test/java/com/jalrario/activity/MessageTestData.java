/*
 * Helpers that create data on the test server for the message tests by calling the app's service
 * directly. Each action first makes the given user the stored login through actAs, so the request
 * goes out under that user's token and id. It then sends one request and asserts a state of 1.
 * Because every helper overwrites the shared stored login, after a call the app is logged in as
 * the last user acted as.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;

import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;
import java.util.Map;

/** Users and their actions for the message tests: another user likes, comments and follows, through the app's service. */
public final class MessageTestData {
    private MessageTestData() {
    }

    /** Makes the user the app's stored login (the headers the app sends). */
    public static void actAs(LoginResponse user) {
        // This replaces whatever login was stored before, so tests must act as the right user
        // again before driving the UI.
        MyApplication.spUtils.putString("token", user.getSAuthToken());
        MyApplication.spUtils.putString("user_id", user.getIUserId());
    }

    /** Publishes an article as the user; answers its id. */
    public static int publish(LoginResponse author, String title) throws Exception {
        actAs(author);
        PublicArticleRequestModel article = new PublicArticleRequestModel();
        PublicArticleRequestModel.CoverBean cover = new PublicArticleRequestModel.CoverBean();
        cover.setsThumb("cover-" + title + ".png");
        cover.setiWidth(4);
        cover.setiHeight(3);
        article.setCover(cover);
        article.setsTitle(title);
        article.setiCategoryId("1");
        article.setiPostsType(1);
        // The post id comes from the data of the publish response.
        return TestServer.api().publishArticle(article).execute().body().getData().getIPostsId();
    }

    public static void like(LoginResponse user, int postId) throws Exception {
        actAs(user);
        // Post ids are sent as strings in this request model, and a state of 1 is taken as
        // success.
        assertEquals(1, TestServer.api().likePost(new DoLikeRequestModel(String.valueOf(postId), 1)).execute().body().getState());
    }

    public static void collect(LoginResponse user, int postId) throws Exception {
        actAs(user);
        assertEquals(1, TestServer.api().collectPost(new DoLikeRequestModel(String.valueOf(postId), 1)).execute().body().getState());
    }

    public static void comment(LoginResponse user, int postId, String text) throws Exception {
        actAs(user);
        Map<String, Object> map = new HashMap<>();
        // Unlike likes and collects, the comment sends the post id as a number in a plain map.
        map.put("iPostsId", postId);
        map.put("sContent", text);
        assertEquals(1, TestServer.api().postComment(map).execute().body().getState());
    }

    public static void follow(LoginResponse user, LoginResponse followee) throws Exception {
        actAs(user);
        Map<String, Object> map = new HashMap<>();
        map.put("iFolloweeId", followee.getIUserId());
        map.put("iType", 1);
        // The follow answer is read with a wildcard type because only its state is checked.
        BaseResponseEntity<?> answer = TestServer.api().followUser(map).execute().body();
        assertEquals(1, answer.getState());
    }
}
