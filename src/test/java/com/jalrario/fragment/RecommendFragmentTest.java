/*
 * Robolectric tests that drive MainActivity's Recommend feed against the local test server. Each
 * test creates accounts and posts through TestServer and FeedTestData, then builds MainActivity.
 * It finds the RecommendFragment nested in the home fragment and polls the RecyclerView until the
 * server's answer fills it. The helpers lay the list out at a fixed 1080×1920 size so that view
 * holders exist, and read card text by view id. The tests cover paging, pull-to-refresh, liking
 * and unliking, the signed-out heart, an ad card's trackers, and a recycled holder that loses its
 * cover height.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.activity.DetailsActivityTest;
import com.jalrario.activity.LoginActivity;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.OtherInfoActivity;
import com.jalrario.activity.WebViewActivity;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.util.JsonUtils;
import com.jalrario.util.RecommendItemBinder;
import com.jalrario.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home › Recommend (RecommendFragment, FragmentHomeRecycleAdapter, RecommendItemBinder) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    /**
     * Used only by the ad test, which queues an ad for a viewer and reads the tracker hits the
     * server recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with a server and creates the accounts and
        // posts it needs.
        server = TestServer.start();
    }

    /**
     * Scans the child fragments of the fragment tagged homeFragment and returns the first
     * RecommendFragment. A missing one fails the test with an AssertionError instead of handing
     * back null.
     */
    static RecommendFragment recommend(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("homeFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) return (RecommendFragment) f;
        }
        throw new AssertionError("no RecommendFragment");
    }

    /** The card at this adapter position, laid out. */
    static View card(RecyclerView rcv, int position) {
        // Each call measures and lays the list out at an exact 1080×1920 pixels, so the
        // RecyclerView binds holders for the visible positions. Without a layout pass,
        // findViewHolderForAdapterPosition finds no holder, and calling it again picks up the
        // latest adapter data.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 1920);
        // Only positions that fit within the laid-out 1920-pixel height have a holder. Any other
        // position gives null, and reading itemView then throws a NullPointerException.
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast assumes the id names a TextView inside the card.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Runs the posted progress message, then waits until the request's answer has hidden it again. */
    private static void awaitAnswer() throws InterruptedException {
        // Idling first makes the request's dialog the latest one. Otherwise getLatestDialog could
        // still return an earlier dialog that is already hidden, and the wait would end before
        // this answer arrives.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pagesUntilAnEmptyPageThenPullToRefreshShowsTheNewestPost() throws Exception {
        LoginResponse viewer = TestServer.account("13050000001", "Reader01");
        FeedTestData.publish(viewer, "Recommend first");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment fragment = recommend(activity);
        RecyclerView rcv = fragment.getView().findViewById(R.id.rcv);
        // The first page must have arrived before card 0 is read, and card 0 is the newest post.
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 0);
        assertEquals("Recommend first", text(card(rcv, 0), R.id.txt_describe));
        // back to Recommend twice before the answers come: page 1 loads twice and shows once
        int shown = rcv.getAdapter().getItemCount();
        TabLayout tabs = activity.findViewById(R.id.tab);
        // i % 2 selects tabs 0, 1, 0, 1, switching away and back twice without waiting for any
        // answer in between.
        for (int i = 0; i < 4; i++) tabs.getTabAt(i % 2).select();
        // Lets every request the tab switches started finish. An unchanged count then shows that
        // the repeated page 1 did not add duplicate cards.
        TestServer.awaitCalls();
        assertEquals(shown, rcv.getAdapter().getItemCount());

        // Pulls up once per pass and stops at the first pass whose answer adds no cards. For
        // example, if the counts go 10, 12, 12, the loop runs three times and ends on the empty
        // third page.
        int before;
        do {
            before = rcv.getAdapter().getItemCount();
            // bgRefresh is read straight from the fragment, so this test depends on that field
            // being visible in the package.
            fragment.bgRefresh.autoRefreshLoadMore();
            awaitAnswer();
        } while (rcv.getAdapter().getItemCount() > before);
        // a further pull-up after the empty page must not leave the layout loading
        fragment.bgRefresh.autoRefreshLoadMore();

        // A post published after the list is complete must appear at position 0 after autoRefresh,
        // with the earlier post moved to position 1.
        FeedTestData.publish(viewer, "Recommend second");
        fragment.bgRefresh.autoRefresh();
        // card() lays the list out again on every poll, so the condition reads whichever holder is
        // bound to position 0 at that moment.
        TestServer.await(() -> "Recommend second".equals(text(card(rcv, 0), R.id.txt_describe)));
        assertEquals("Recommend first", text(card(rcv, 1), R.id.txt_describe));
    }

    @Test
    public void heartLikesAndUnlikesTheCardThatOpensThePostAndItsAuthor() throws Exception {
        LoginResponse author = TestServer.account("13050000002", "Writer02");
        // publish returns the new post's id, which is later compared with the iPostsId extra and
        // sent in the detail request.
        String postId = FeedTestData.publish(author, "Recommend liked");
        LoginResponse viewer = TestServer.account("13050000003", "Reader03");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rcv = recommend(activity).getView().findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 0);
        View card = card(rcv, 0);
        assertEquals("Recommend liked", text(card, R.id.txt_describe));

        // Later checks call card(rcv, 0) again rather than reusing this view, so they follow
        // whichever holder now shows position 0.
        card.findViewById(R.id.lin_like).performClick();
        TestServer.await(() -> "1".equals(text(card(rcv, 0), R.id.txt_like_num)));
        TextView likes = card(rcv, 0).findViewById(R.id.txt_like_num);
        // The left drawable of the count must come from the selected-heart mipmap.
        // getCreatedFromResId gives the resource id Robolectric recorded when it loaded the
        // drawable.
        assertEquals(R.mipmap.icon_like_select, shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId());
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", postId);
        // Checks the server too: the detail for the post, fetched synchronously with execute(),
        // reports like status 1.
        assertEquals(1, TestServer.api().getDetail(map).execute().body().getData().getPostsLikeStatus());

        // A second tap on the same heart unlikes the post, so the count text returns to "0" and
        // the server's status returns to 0.
        card(rcv, 0).findViewById(R.id.lin_like).performClick();
        TestServer.await(() -> "0".equals(text(card(rcv, 0), R.id.txt_like_num)));
        assertEquals(0, TestServer.api().getDetail(map).execute().body().getData().getPostsLikeStatus());

        // lin_detail starts the class named DetailsActivityTest with the post id under iPostsId.
        // lin_author starts OtherInfoActivity with the author's iUserId.
        card(rcv, 0).findViewById(R.id.lin_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivityTest.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("iPostsId"));
        card(rcv, 0).findViewById(R.id.lin_author).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author.getIUserId(), profile.getStringExtra("iUserId"));
    }

    @Test
    public void heartWhenSignedOutOpensLoginAndLikesNothing() throws Exception {
        LoginResponse author = TestServer.account("13050000005", "Writer05");
        String postId = FeedTestData.publish(author, "Recommend signed out");
        // An empty stored token, written before the activity is built, makes the screen start
        // signed out.
        MyApplication.spUtils.putString("token", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rcv = recommend(activity).getView().findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 0);
        card(rcv, 0).findViewById(R.id.lin_like).performClick();

        // The heart starts LoginActivity instead of liking. The card still shows "0", and the
        // server still counts no likes for the post.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("0", text(card(rcv, 0), R.id.txt_like_num));
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", postId);
        assertEquals(0, TestServer.api().getDetail(map).execute().body().getData().getLikes());
    }

    @Test
    public void adCardSendsItsImpressionAndClickTrackersAndOpensItsPage() throws Exception {
        LoginResponse viewer = TestServer.account("13050000004", "Reader04");
        // Base URL of the test server. The ad's page and tracker URLs point back to it, so the
        // server records the tracker requests.
        String base = System.getProperty("jalrario.server");
        Map<String, Object> ad = new HashMap<>();
        ad.put("tDes", "Ad four");
        ad.put("url", base + "/wv/ad4");
        ad.put("request_id", "req-4");
        ad.put("imp", List.of(base + "/track/imp?ad=4"));
        ad.put("clk", List.of(base + "/track/clk?ad=4"));
        ad.put("auth", Map.of("sNick", "Sponsor", "sAvatar", ""));
        // The ad is queued for this viewer only, keyed by the numeric form of the string user id
        // from the login response.
        server.addAd(Integer.parseInt(viewer.getIUserId()), ad);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rcv = recommend(activity).getView().findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 0);
        View card = card(rcv, 0);
        assertEquals("Ad four", text(card, R.id.txt_describe));
        // An ad card shows its ad label and hides the normal bottom bar that post cards use.
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_ad).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.rel_nomal_bottom).getVisibility());
        // The impression tracker must be hit once the card is shown, before any tap.
        TestServer.await(() -> server.trackerHits().contains("/track/imp?ad=4"));

        // Tapping the ad body hits the click tracker and opens WebViewActivity with the ad's url
        // under urlStr, not the post details screen.
        card.findViewById(R.id.lin_detail).performClick();
        TestServer.await(() -> server.trackerHits().contains("/track/clk?ad=4"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/wv/ad4", page.getStringExtra("urlStr"));
    }

    @Test
    public void aCardWithoutCoverDropsTheCoverHeightItsRecycledHolderHad() throws Exception {
        // Position 0 is first bound from a real post so that its holder already has a cover height
        // set.
        FeedTestData.publish(TestServer.account("13050000006", "Reader06"), "Recommend covered");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rcv = recommend(activity).getView().findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 0);
        View card = card(rcv, 0);
        // A minimal model with a description and an empty auth object, and no cover fields.
        RecommendResponseModel bare = JsonUtils.fromJson("{\"tDes\":\"No cover\",\"auth\":{}}", RecommendResponseModel.class);
        // Binding through a new RecommendItemBinder, constructed with null, onto the existing
        // holder for position 0 reproduces a recycled holder. The image's height must then go back
        // to WRAP_CONTENT instead of keeping the earlier cover height.
        new RecommendItemBinder(null).bind(rcv.getChildViewHolder(card), 0, bare);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, card.findViewById(R.id.img).getLayoutParams().height);
    }
}
