/*
 * Tests that an ad entry in the recommend feed opens as a web post. An ad with a page URL and a
 * click tracker is registered for the viewer, and the first entry of feed page 1 is read back
 * through the API. That card is routed to WebViewActivity, which must load the page URL exactly
 * and hit the click tracker.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Opening a web (ad) post from the feed (IntentRouter.openRecommend → WebViewActivity). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void loadsTheWebPostsPage() throws Exception {
        LoginResponse viewer = TestServer.account("13060003001", "Surfer63");
        // The page is served under the same base URL as the API, so the later loaded-URL check
        // compares against this exact string.
        String page = server.baseUrl() + "/wv/ad63";
        Map<String, Object> ad = new HashMap<>();
        ad.put("url", page);
        ad.put("sTitle", "Ad 63");
        ad.put("clk", List.of(server.baseUrl() + "/track/clk?ad=63"));
        ad.put("auth", Map.of("sNick", "Sponsor", "sAvatar", ""));
        // Registered under the viewer's numeric id, so it appears in that account's feed.
        server.addAd(Integer.parseInt(viewer.getIUserId()), ad);
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Takes entry 0 as the ad; the test relies on the ad being first on page 1.
        RecommendResponseModel card = TestServer.api().getRecommend(params).execute().body().getData().get(0);

        Intent intent = DetailTestData.open(card);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Waits for the tracker path with its query, which shows that opening the page fired the
        // click URL.
        TestServer.await(() -> server.trackerHits().contains("/track/clk?ad=63"));
    }
}
