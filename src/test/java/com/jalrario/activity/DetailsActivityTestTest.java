/*
 * Drives the article detail screen, DetailsActivityTest, against TestServer, opening it the way a
 * feed card does through DetailTestData.open. Each test seeds accounts, posts and comments through
 * the API. It then waits for the header's author name as the sign that the detail has loaded.
 * After that it clicks the screen's controls and checks both the views and what getDetail reports.
 * Adapter position 1 holds the top comments block and positions from 2 hold related posts, which
 * load-more extends page by page.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Reading an article (IntentRouter.openRecommend → DetailsActivityTest) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTestTest {

    @Before
    public void setUp() throws Exception {
        // The server must run before any API call or activity build.
        TestServer.start();
    }

    /**
     * Finds the card by title and opens it, checking that the router chose DetailsActivityTest
     * before building the screen. The author nick showing in the header marks the end of the
     * detail load.
     */
    private static DetailsActivityTest openAndLoad(String title, String authorNick) throws Exception {
        RecommendResponseModel card = DetailTestData.card(title);
        Intent intent = DetailTestData.open(card);
        assertEquals(DetailsActivityTest.class.getName(), intent.getComponent().getClassName());
        DetailsActivityTest activity = Robolectric.buildActivity(DetailsActivityTest.class, intent).setup().get();
        TestServer.await(() -> authorNick.equals(DetailTestData.text(activity.headerView, R.id.txt_profile_name)));
        return activity;
    }

    @Test
    public void readsTheArticleWithItsCommentsAndRelatedPostsAndLoadsMore() throws Exception {
        LoginResponse author = TestServer.account("13060001001", "Writer61");
        LoginResponse reader = TestServer.account("13060001002", "Reader61");
        String id = DetailTestData.publish(author, "Detail article 61", "Body text of the article", "#travel61", 1);
        // Adds 21 related posts sharing the theme, enough for the first page and two further loads
        // to each add rows.
        for (int i = 0; i < 21; i++) {
            DetailTestData.publish(author, "Related 61-" + i, "Other text", "#travel61", 1);
        }
        DetailTestData.comment(reader, id, "First comment 61", "0");

        DetailsActivityTest activity = openAndLoad("Detail article 61", "Writer61");
        // More than 2 items means related posts follow the header and the comments block.
        TestServer.await(() -> activity.adapter.getItemCount() > 2);
        assertEquals(View.VISIBLE, activity.headerView.findViewById(R.id.txt_follow).getVisibility());
        WebView web = activity.headerView.findViewById(R.id.web);
        // The body WebView loads the server's /wv/ page for the post id; the share test expects
        // the same URL on the clipboard.
        assertEquals(TestServer.start().baseUrl() + "/wv/" + id, shadowOf(web).getLastLoadedUrl());
        // txtLinAms shows the post's single comment, 1 here.
        assertEquals("1", activity.txtLinAms.getText().toString());

        RecyclerView rcv = activity.findViewById(R.id.rcv);
        ViewGroup comments = comments(rcv);
        assertEquals(1, comments.getChildCount());
        assertEquals("First comment 61", DetailTestData.text(comments.getChildAt(0), R.id.follow_detail));
        // Position 2 is the first related post, which needs a non-empty description.
        assertTrue(DetailTestData.text(rcv.findViewHolderForAdapterPosition(2).itemView, R.id.txt_describe).length() > 0);

        int firstPage = activity.adapter.getItemCount();
        // One pull adds exactly 10 related posts. The first of them sits at the old item count.
        assertTrue(TestServer.pull(activity.findViewById(R.id.refresh), true));
        assertEquals(firstPage + 10, activity.adapter.getItemCount());
        rcv.scrollToPosition(firstPage);
        // Layout after the scroll binds the holder at that position.
        DetailTestData.layout(rcv);
        assertEquals("Other text", DetailTestData.text(rcv.findViewHolderForAdapterPosition(firstPage).itemView, R.id.txt_describe));
        assertTrue(TestServer.pull(activity.findViewById(R.id.refresh), true));
        // A second pull still adds rows, since related posts remain beyond those 10.
        assertTrue(activity.adapter.getItemCount() > firstPage + 10);
    }

    /** The top comments block (adapter position 1), laid out. */
    private static ViewGroup comments(RecyclerView rcv) {
        DetailTestData.layout(rcv);
        // lin_comment_layout holds one child per top comment shown on the detail.
        return rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_comment_layout);
    }

    /**
     * Wraps the IOException so the helper can be called inside assertions and await conditions
     * without a checked exception.
     */
    private static DetaisHeaderModel serverDetail(String id) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("iPostsId", id);
            return TestServer.api().getDetail(map).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likesCollectsSharesAndFollowsTheAuthorFromTheDetail() throws Exception {
        LoginResponse author = TestServer.account("13060001011", "Writer61b");
        String id = DetailTestData.publish(author, "Detail article 61b", "Text 61b", "#travel61b", 1);
        TestServer.account("13060001012", "Reader61b");
        DetailsActivityTest activity = openAndLoad("Detail article 61b", "Writer61b");

        // Like and collect each wait for their label to read 1 before the server status is read,
        // so their calls have returned.
        TestServer.click(activity.linLike);
        TestServer.await(() -> "1".equals(activity.txtLinLike.getText().toString()));
        TestServer.click(activity.linSave);
        TestServer.await(() -> "1".equals(activity.txtLinSave.getText().toString()));
        assertEquals(1, serverDetail(id).getPostsLikeStatus());
        assertEquals(1, serverDetail(id).getPostsCollectStatus());

        // The share button opens a popup. Its copy action puts the post's /wv/ URL on the
        // clipboard as a URI.
        TestServer.click(activity.linForward);
        PopupWindow share = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        TestServer.click(share.getContentView().findViewById(R.id.txt_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestServer.start().baseUrl() + "/wv/" + id, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());

        // The follow view's tag holds the follow state: 1 after the first tap, 0 after the second,
        // matching getFollowStatus each time.
        View follow = activity.headerView.findViewById(R.id.txt_follow);
        TestServer.click(follow);
        TestServer.await(() -> Integer.valueOf(1).equals(follow.getTag()));
        assertEquals(1, serverDetail(id).getFollowStatus());
        TestServer.click(follow);
        TestServer.await(() -> Integer.valueOf(0).equals(follow.getTag()));
        assertEquals(0, serverDetail(id).getFollowStatus());
    }

    @Test
    public void writesACommentOnceLoggedInAndRefusesAnEmptyOne() throws Exception {
        LoginResponse author = TestServer.account("13060001021", "Writer61c");
        String id = DetailTestData.publish(author, "Detail article 61c", "Text 61c", "#travel61c", 1);
        // The author's own comment exists first. The reader's new comment must then appear ahead
        // of it at child 0, leaving Welcome 61c at child 1.
        DetailTestData.comment(author, id, "Welcome 61c", "0");
        LoginResponse reader = TestServer.account("13060001022", "Reader61c");
        // While signed out, the comment button must start LoginActivity and keep the edit bar
        // hidden.
        DetailTestData.signOut();
        DetailsActivityTest activity = openAndLoad("Detail article 61c", "Writer61c");

        TestServer.click(activity.linAms);
        DetailTestData.assertStarted(activity, LoginActivity.class);
        assertEquals(View.GONE, activity.linEdit.getVisibility());

        // After signing in, the same button shows the edit bar. An empty send only raises a toast.
        TestServer.signIn(reader);
        TestServer.click(activity.linAms);
        assertEquals(View.VISIBLE, activity.linEdit.getVisibility());
        TestServer.click(activity.sendTv);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        activity.edt.setText("Nice post 61c");
        TestServer.click(activity.sendTv);
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        TestServer.await(() -> "Nice post 61c".equals(DetailTestData.text(comments(rcv).getChildAt(0), R.id.follow_detail)));
        assertEquals("Nice post 61c", serverDetail(id).getComments().get(0).getSContent());
        ViewGroup comments = comments(rcv);

        // Tapping the second comment opens CommentActivity on position 1 with the keyboard shown.
        TestServer.click(comments.getChildAt(1));
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(1, reply.getIntExtra("position", -1));
        assertTrue(reply.getBooleanExtra("isShowKeyboard", false));
    }

    @Test
    public void likesAndCollectsAnsweredAfterTheScreenClosedAreDropped() throws Exception {
        LoginResponse author = TestServer.account("13060001031", "Writer61d");
        DetailTestData.publish(author, "Detail article 61d", "Text 61d", "#travel61d", 1);
        // A related post gives position 2 a row with its own like button.
        DetailTestData.publish(author, "Related 61d", "Other 61d", "#travel61d", 1);
        TestServer.account("13060001032", "Reader61d");
        ActivityController<DetailsActivityTest> screen = Robolectric.buildActivity(DetailsActivityTest.class,
                DetailTestData.open(DetailTestData.card("Detail article 61d"))).setup();
        DetailsActivityTest activity = screen.get();
        TestServer.await(() -> activity.adapter.getItemCount() > 2);
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        DetailTestData.layout(rcv);
        rcv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lin_like).performClick();
        // Calls the screen's click method directly with the like and collect views instead of
        // performClick.
        activity.click(activity.linLike);
        activity.click(activity.linSave);
        // The screen is destroyed before any answer is handled, and awaitCalls then lets the
        // answers arrive.
        screen.pause().stop().destroy();
        TestServer.awaitCalls();
    }
}
