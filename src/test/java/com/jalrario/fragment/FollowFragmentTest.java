/*
 * Exercises the Home tab's Follow feed in a Robolectric MainActivity against the server that
 * TestServer starts, with accounts, posts and follows made through FeedTestData and the API.
 * openFollowTab selects tab 0 of the home fragment's TabLayout, idles the main looper and finds
 * the FollowFragment among the home fragment's children. feedOfOnePost builds on it for a reader
 * who follows an author with one post. The tests cover the empty state, paging and refresh,
 * clearing on logout, broadcast receivers after destroy, the like and collect buttons, the
 * activities a card opens, and the forward popup's share targets.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.account.WeiboShareHelper;
import com.jalrario.activity.CommentActivity;
import com.jalrario.activity.DetailsActivityTest;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.OtherInfoActivity;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.server.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home › Follow (FollowFragment, FragmentFllowRecycleAdapter) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {
    /**
     * Kept from setUp so the forward test can read the build points the server has recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static FollowFragment follow(MainActivity activity) {
        // The feed is a child of the fragment tagged homeFragment, so it is searched among that
        // fragment's child fragments; the first FollowFragment found is answered.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("homeFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof FollowFragment) return (FollowFragment) f;
        }
        throw new AssertionError("no FollowFragment");
    }

    /** Starts the app on Home and taps the Follow tab. */
    private static FollowFragment openFollowTab(MainActivity activity) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("homeFragment");
        ((TabLayout) home.getView().findViewById(R.id.tab)).getTabAt(0).select();
        // Idling runs the queued tab change and fragment work, so follow() can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(activity);
    }

    private static RecyclerView list(FollowFragment fragment) {
        return fragment.getView().findViewById(R.id.rcv);
    }

    @Test
    public void followedAuthorsPostsPageRefreshAndClearOnLogoutWhileTheEmptyStateLeadsToRecommend() throws Exception {
        LoginResponse author = TestServer.account("13050000011", "Writer11");
        for (int i = 1; i <= 11; i++) FeedTestData.publish(author, "Followed " + i);
        LoginResponse reader = TestServer.account("13050000012", "Reader12");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FollowFragment fragment = openFollowTab(activity);
        View empty = fragment.getView().findViewById(R.id.lin_empty);
        // The reader follows nobody yet, so the feed loads nothing and its empty view becomes
        // visible.
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        // The empty view's link moves the home pager to item 1, the recommend page, rather than
        // starting an activity.
        fragment.getView().findViewById(R.id.txt_click).performClick();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("homeFragment");
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.view_page)).getCurrentItem());

        // The follow is made after the first load, so the feed must pick up the author's posts
        // when the tab is selected again.
        FeedTestData.follow(reader, author);
        openFollowTab(activity);
        RecyclerView rcv = list(fragment);
        // Eleven posts exist but the first page holds ten.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 10);
        // back to Follow twice before the answers come: page 1 loads twice and shows once
        TabLayout tabs = home.getView().findViewById(R.id.tab);
        // With i from 0 to 3 the tabs selected are 1, 0, 1, 0, so Follow is selected twice and is
        // the tab left showing.
        for (int i = 0; i < 4; i++) tabs.getTabAt((i + 1) % 2).select();
        TestServer.awaitCalls();
        // Both page-1 answers have arrived; the count staying at 10 shows the second one replaced
        // the list instead of adding to it.
        assertEquals(10, rcv.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        // Newest first: the last post published heads the list.
        assertEquals("Followed 11", RecommendFragmentTest.text(RecommendFragmentTest.card(rcv, 0), R.id.txt_title));
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.bg_refresh);
        // pull with true loads the next page, as the count going from 10 to 11 shows.
        assertTrue(TestServer.pull(refresh, true));
        assertEquals(11, rcv.getAdapter().getItemCount());
        assertTrue(TestServer.pull(refresh, true));
        assertFalse(refresh.autoLoadMore()); // the empty page switched load-more off
        assertEquals(11, rcv.getAdapter().getItemCount());

        // pull with false refreshes from page 1, so the list drops back to the first ten posts.
        assertTrue(TestServer.pull(refresh, false));
        assertEquals(10, rcv.getAdapter().getItemCount());

        // The exit_action broadcast, heard through LocalBroadcastManager, empties the list.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("exit_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rcv.getAdapter().getItemCount());
    }

    @Test
    public void theFeedStopsHearingBroadcastsWhenItsViewIsDestroyed() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main.get());
        // Destroying the activity tears down the fragment's view before the registered receivers
        // are inspected.
        main.pause().stop().destroy();
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // mReceivers is keyed by registered receiver; checking the class-name prefix also catches
        // inner or anonymous receiver classes of FollowFragment.
        for (Object receiver : ((Map<?, ?>) receivers.get(broadcasts)).keySet()) {
            assertFalse(receiver.getClass().getName().startsWith(FollowFragment.class.getName()));
        }
    }

    /** The reader follows a fresh author who has published one post; the Follow tab shows it. */
    private FollowFragment feedOfOnePost(LoginResponse author, LoginResponse reader, MainActivity[] host) throws Exception {
        // The follow is made before the activity is built, so the first feed load already includes
        // the author's post.
        FeedTestData.follow(reader, author);
        // host hands the built activity back to the caller, which needs it to read the intents it
        // starts.
        host[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        FollowFragment fragment = openFollowTab(host[0]);
        TestServer.await(() -> list(fragment).getAdapter().getItemCount() == 1);
        return fragment;
    }

    private static int icon(View card, int id) {
        // Reads the left compound drawable of the TextView and answers the resource id its shadow
        // records it was built from, so the icon state can be compared with R.mipmap ids.
        return shadowOf(((TextView) card.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static boolean collected(String postId) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("iType", 1);
        map.put("page", 1);
        // Only page 1 of the collects with iType 1 is scanned, which is enough here because the
        // reader collects a single post.
        for (RecommendResponseModel m : TestServer.api().getCollects(map).execute().body().getData()) {
            if (m.getIPostsId().equals(postId)) return true;
        }
        return false;
    }

    @Test
    public void likeAndSaveButtonsLikeCollectAndUncollectThePost() throws Exception {
        LoginResponse author = TestServer.account("13050000013", "Writer13");
        String postId = FeedTestData.publish(author, "Followed saved");
        LoginResponse reader = TestServer.account("13050000014", "Reader14");
        MainActivity[] host = new MainActivity[1];
        RecyclerView rcv = list(feedOfOnePost(author, reader, host));

        RecommendFragmentTest.card(rcv, 0).findViewById(R.id.lin_like).performClick();
        // The like icon switches to its selected image once the server answers; the count text is
        // then shown.
        TestServer.await(() -> icon(RecommendFragmentTest.card(rcv, 0), R.id.txt_lin_like) == R.mipmap.icon_like_select);
        assertEquals("你和0人赞了", RecommendFragmentTest.text(RecommendFragmentTest.card(rcv, 0), R.id.txt_like_num));
        assertTrue(RecommendFragmentTest.card(rcv, 0).findViewById(R.id.txt_like_num).isShown());

        RecommendFragmentTest.card(rcv, 0).findViewById(R.id.lin_save).performClick();
        TestServer.await(() -> icon(RecommendFragmentTest.card(rcv, 0), R.id.txt_lin_save) == R.mipmap.icon_save_select);
        // Collect state is checked on the server as well as on the icon.
        assertTrue(collected(postId));
        RecommendFragmentTest.card(rcv, 0).findViewById(R.id.lin_save).performClick();
        TestServer.await(() -> icon(RecommendFragmentTest.card(rcv, 0), R.id.txt_lin_save) == R.mipmap.icon_save);
        assertFalse(collected(postId));
    }

    @Test
    public void cardAvatarAndCommentButtonOpenThePostItsAuthorAndItsComments() throws Exception {
        LoginResponse author = TestServer.account("13050000015", "Writer15");
        String postId = FeedTestData.publish(author, "Followed opened");
        LoginResponse reader = TestServer.account("13050000016", "Reader16");
        MainActivity[] host = new MainActivity[1];
        View card = RecommendFragmentTest.card(list(feedOfOnePost(author, reader, host)), 0);

        card.performClick();
        // Each tap starts one activity and getNextStartedActivity consumes its intent, so the
        // three checks read the intents in the order of the taps.
        Intent detail = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(DetailsActivityTest.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("iPostsId"));
        card.findViewById(R.id.profile_image).performClick();
        Intent profile = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author.getIUserId(), profile.getStringExtra("iUserId"));
        card.findViewById(R.id.lin_ams).performClick();
        Intent comments = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(postId, comments.getStringExtra("iPostsId"));
    }

    private static PopupWindow forward(View card) {
        // The forward button opens a popup; idling lets it show before it is fetched as the latest
        // popup window.
        card.findViewById(R.id.lin_forward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    @Test
    public void forwardReportsTheShareAndSharesToWeChatWeiboOrTheClipboard() throws Exception {
        LoginResponse author = TestServer.account("13050000017", "Writer17");
        String postId = FeedTestData.publish(author, "Followed shared");
        LoginResponse reader = TestServer.account("13050000018", "Reader18");
        MainActivity[] host = new MainActivity[1];
        View card = RecommendFragmentTest.card(list(feedOfOnePost(author, reader, host)), 0);
        // The link copied and shared is the server base from the jalrario.server property plus
        // /wv/ and the post id.
        String shareUrl = System.getProperty("jalrario.server") + "/wv/" + postId;

        PopupWindow pop = forward(card);
        // Opening the popup also reports a build point for the reader with these page and action
        // codes.
        TestServer.await(() -> server.buildPoints().stream().anyMatch(p -> reader.getIUserId().equals(p.get("iUserId"))
                && "10004".equals(p.get("iPageCode")) && "407".equals(p.get("iActionCode"))));
        pop.getContentView().findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        // Copying puts the link on the clipboard as a URI and dismisses the popup.
        assertFalse(pop.isShowing());

        forward(card).getContentView().findViewById(R.id.txt_weibo).performClick();
        Field field = WeiboShareHelper.class.getDeclaredField("apiShare");
        field.setAccessible(true);
        // apiShare is read with a null target because it is a static field of WeiboShareHelper.
        WbShareHandler weibo = (WbShareHandler) field.get(null);
        // The wait ends when the last Weibo message carries the post's title; its action URL must
        // then be the share link.
        TestServer.await(() -> weibo.getLastMessage() != null && weibo.getLastMessage().textObject.text.contains("Followed shared"));
        WeiboMultiMessage message = weibo.getLastMessage();
        assertEquals(shareUrl, message.textObject.actionUrl);

        // For the two WeChat targets the test only checks that the tap dismisses the popup.
        for (int id : new int[]{R.id.txt_weixin, R.id.txt_friends}) {
            PopupWindow wechat = forward(card);
            wechat.getContentView().findViewById(id).performClick();
            assertFalse(wechat.isShowing());
        }
    }
}
