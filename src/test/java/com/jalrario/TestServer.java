package com.jalrario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.blankj.utilcode.utils.SPUtils;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.server.StubServer;
import com.jalrario.util.JsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Starts the stand-in server once, points the app at it and waits for Retrofit's callbacks. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Call first in each test: the server is started once, the app's stored login is cleared. */
    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("jalrario.server", server.baseUrl());
        }
        settleEarlierTests();
        ApiClient.reset();
        MyApplication.spUtils = new SPUtils("cmj_share");
        // ButterKnife's click debounce is static and re-enabled by a post to the main looper; a
        // test that ended before that post ran would swallow this test's first click.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        return server;
    }

    /**
     * Answers of an earlier test's calls that arrive in this test would run its callbacks here: a
     * 1004 one clears this test's token. They are waited for and run against a scratch store, and
     * the screens of earlier tests stop hearing local broadcasts.
     */
    private static void settleEarlierTests() throws Exception {
        awaitNoCallInFlight();
        MyApplication.spUtils = new SPUtils("earlier_tests");
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a callback of an earlier test's screen
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Waits (up to 10 s) until no call of the app's client is in flight; their callbacks are then posted. */
    private static void awaitNoCallInFlight() throws Exception {
        java.lang.reflect.Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(ApiClient.getInstance());
        long end = System.currentTimeMillis() + 10000;
        while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    /** Waits for the calls a screen made when it opened, and runs their callbacks. */
    public static void awaitCalls() throws Exception {
        awaitNoCallInFlight();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list for its next page (or refreshes it) and waits until that load is over; false when it offers none. */
    public static boolean pull(RefreshLayout refresh, boolean more) throws InterruptedException {
        boolean started = more ? refresh.autoLoadMore() : refresh.autoRefresh();
        boolean[] left = {false};
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            left[0] |= refresh.getState() != RefreshState.None;
            return !started || left[0] && refresh.getState() == RefreshState.None;
        });
        return started;
    }

    public static ApiService api() {
        return ApiClient.getInstance().getApiService();
    }

    /** Makes an account on the stand-in server through the app's own service, as registering does. */
    public static void register(String phone, String password, String nick) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("sTel", phone);
        map.put("type", 1);
        assertEquals(1, api().sendCode(map).execute().body().getState());
        map.put("iCode", server.lastCode(phone));
        assertEquals(1, api().nextRegister(map).execute().body().getState());
        map.put("sNick", nick);
        map.put("sPassWord", password);
        map.put("iSex", 2);
        map.put("sAvatar", "");
        map.put("sEquipment", "test-device");
        assertEquals(1, api().register(map).execute().body().getState());
    }

    /** Registers and logs in; the account is then the app's stored login, as LoginActivity leaves it. */
    public static LoginResponse account(String phone, String nick) throws Exception {
        register(phone, "secret6", nick);
        return login(phone, "secret6");
    }

    /** Logs in through the app's own service and stores token, user_id and user_info as LoginActivity does. */
    public static LoginResponse login(String phone, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("sTel", phone);
        map.put("sPassWord", password);
        LoginResponse user = api().login(map).execute().body().getData();
        signIn(user);
        return user;
    }

    /** Publishes the post with an uploaded 40x30 cover as the author, who stays signed in; answers its id. */
    public static int publish(LoginResponse author, PublicArticleRequestModel post) throws Exception {
        signIn(author);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        MediaType text = MediaType.parse("text/plain");
        UploadImageResponseModel cover = api().uploadImage(RequestBody.create(MediaType.parse("image/png"), png.toByteArray()),
                RequestBody.create(text, author.getIUserId()), RequestBody.create(text, "" + post.getiPostsType()),
                RequestBody.create(text, "cover.png")).execute().body().getData();
        PublicArticleRequestModel.CoverBean coverBean = new PublicArticleRequestModel.CoverBean();
        coverBean.setsOriginal(cover.getsOriginal());
        coverBean.setsThumb(cover.getsThumb());
        coverBean.setiWidth(cover.getiWidth());
        coverBean.setiHeight(cover.getiHeight());
        post.setCover(coverBean);
        return api().publishArticle(post).execute().body().getData().getIPostsId();
    }

    /** Stores the user as the app's login, as LoginActivity leaves it. */
    public static void signIn(LoginResponse user) throws Exception {
        MyApplication.spUtils.putString("token", user.getSAuthToken());
        MyApplication.spUtils.putString("user_id", user.getIUserId());
        MyApplication.spUtils.putString("user_info", JsonUtils.toJson(user));
    }

    /** Clicks the view and runs the main looper, as a frame would: ButterKnife takes one click per frame. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; Retrofit posts its callbacks there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
