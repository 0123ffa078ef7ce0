/*
 * Tests the topic screen end to end. Eleven posts share one topic tag, and the first one is opened
 * as an article. The topic link in that article's HTML is handed to the WebView client, which
 * produces the Intent that starts TopicActivity. The test then checks the topic screen's header,
 * its ten-per-page loading, a like the server records, and opening a post's details. The second
 * test starts the screen with an empty Intent and checks that a load-more still finishes.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A topic's posts (TopicActivity), opened from a topic link in an article, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Lays the list out before asking for the holder, because findViewHolderForAdapterPosition
     * returns null for a position that has not been laid out, and itemView would then throw.
     */
    private static View card(RecyclerView rcv, int position) {
        DetailTestData.layout(rcv);
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensFromTheArticleListsLoadsMoreLikesAndOpensAPost() throws Exception {
        LoginResponse author = TestServer.account("13060005001", "Writer64");
        String newest = null;
        for (int i = 0; i < 11; i++) {
            // Posts 64-0 to 64-10 all carry #topic64; newest ends as the id of 64-10, which the
            // list later shows at position 0.
            newest = DetailTestData.publish(author, "Topic post 64-" + i, "Text 64", "#topic64", 1);
        }
        TestServer.account("13060005002", "Reader64");
        DetailsActivityTest article = Robolectric.buildActivity(DetailsActivityTest.class,
                DetailTestData.open(DetailTestData.card("Topic post 64-0"))).setup().get();
        WebView web = article.headerView.findViewById(R.id.web);
        // Robolectric's WebView does not render, so once a URL has been set, the page is read
        // straight from that URL to find its links.
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page;
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Group 1 captures the first href value containing goToTopicDetail, without its quotes.
        Matcher link = Pattern.compile("href=\"([^\"]*goToTopicDetail[^\"]*)\"").matcher(page);
        assertTrue(link.find());
        // Acts as a tap on the link; the client starts an activity instead of loading, and
        // getNextStartedActivity returns it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), intent.getComponent().getClassName());

        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 10);
        assertEquals("topic64", DetailTestData.text(activity.findViewById(android.R.id.content), R.id.header_name));
        // The header shows the tag without its # sign, and the count label carries 11, the total
        // rather than the page size.
        assertEquals(" 相关话题 共11篇", DetailTestData.text(activity.findViewById(android.R.id.content), R.id.txt_topic_num));
        RefreshLayout refresh = activity.findViewById(R.id.bg_refresh);
        // A load-more (second argument true) fetches page two, which holds the eleventh post.
        assertTrue(TestServer.pull(refresh, true));
        assertEquals(11, rcv.getAdapter().getItemCount());
        // the empty third page ends loading; a pull down starts again from the first page
        assertTrue(TestServer.pull(refresh, true));
        assertFalse(TestServer.pull(refresh, true));
        // A pull down (false) reloads page one alone, so the count drops back to 10; the next
        // load-more succeeding shows the ended state was cleared.
        assertTrue(TestServer.pull(refresh, false));
        assertEquals(10, rcv.getAdapter().getItemCount());
        assertTrue(TestServer.pull(refresh, true));
        assertEquals(11, rcv.getAdapter().getItemCount());

        TestServer.click(card(rcv, 0).findViewById(R.id.lin_like));
        // The card is looked up again on each check, since rebinding can give position 0 a new
        // view.
        TestServer.await(() -> "1".equals(DetailTestData.text(card(rcv, 0), R.id.txt_like_num)));
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", newest);
        // Asks the server for the post's detail, so the like is shown to be stored and not only
        // drawn.
        assertEquals(1, TestServer.api().getDetail(map).execute().body().getData().getPostsLikeStatus());

        TestServer.click(card(rcv, 0).findViewById(R.id.lin_detail));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivityTest.class.getName(), post.getComponent().getClassName());
        assertEquals(newest, post.getStringExtra("iPostsId"));
    }

    @Test
    public void aLoadMoreTheServerRefusesStillEnds() throws Exception {
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, new Intent()).setup().get();
        TestServer.awaitCalls();
        // With no topic in the Intent, the test expects the load-more to report finishing rather
        // than stay open.
        assertTrue(TestServer.pull(activity.findViewById(R.id.bg_refresh), true));
    }
}
