package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;

import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.network.BaseResponseEntity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Accounts, posts and follows for the home feed tests, made through the app's own service. */
final class FeedTestData {
    private FeedTestData() {
    }

    /** Registers and logs in; the account is then the app's stored login, as LoginActivity leaves it. */
    static LoginResponse account(String phone, String nick) throws Exception {
        TestServer.register(phone, "secret5", nick);
        return TestServer.login(phone, "secret5");
    }

    /** Publishes an article with an uploaded 4x3 cover as the given user (who stays signed in). */
    static String publish(LoginResponse author, String title) throws Exception {
        TestServer.signIn(author);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        MediaType text = MediaType.parse("text/plain");
        UploadImageResponseModel cover = TestServer.api().uploadImage(
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray()),
                RequestBody.create(text, author.getIUserId()), RequestBody.create(text, "1"),
                RequestBody.create(text, "cover.png")).execute().body().getData();
        PublicArticleRequestModel article = new PublicArticleRequestModel();
        PublicArticleRequestModel.CoverBean coverBean = new PublicArticleRequestModel.CoverBean();
        coverBean.setsOriginal(cover.getsOriginal());
        coverBean.setsThumb(cover.getsThumb());
        coverBean.setiWidth(cover.getiWidth());
        coverBean.setiHeight(cover.getiHeight());
        article.setCover(coverBean);
        article.setsTitle(title);
        article.setiCategoryId("1");
        article.setiPostsType(1);
        return String.valueOf(TestServer.api().publishArticle(article).execute().body().getData().getIPostsId());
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
