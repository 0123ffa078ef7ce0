package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;

import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;
import java.util.Map;



/** Accounts, posts and follows for the home feed tests, made through the app's own service. */
final class FeedTestData {
    private FeedTestData() {
    }

    /** Publishes an article with an uploaded 4x3 cover as the given user (who stays signed in). */
    static String publish(LoginResponse author, String title) throws Exception {
        PublicArticleRequestModel article = new PublicArticleRequestModel();
        article.setsTitle(title);
        article.setiCategoryId("1");
        article.setiPostsType(1);
        return String.valueOf(TestServer.publish(author, article));
    }

    /** The follower (who stays signed in) follows the other user. */
    static void follow(LoginResponse follower, LoginResponse followee) throws Exception {
        TestServer.signIn(follower);
        Map<String, Object> map = new HashMap<>();
        map.put("iFolloweeId", followee.getIUserId());
        map.put("iType", 1);
        BaseResponseEntity<?> body = TestServer.api().followUser(map).execute().body();
        assertEquals(1, body.getState());
    }
}
