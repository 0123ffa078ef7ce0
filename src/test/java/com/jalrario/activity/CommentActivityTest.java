/*
 * Exercises CommentActivity, its list adapter and the nested reply view against TestServer. Data
 * is seeded through DetailTestData, the screen is built from an intent, and results are checked on
 * screen and by reading the server's comment list back. Other tests cover opening the screen from
 * a feed card through IntentRouter and the like helper's handling of a response with no body. The
 * last test covers CommentListView's label when the target user has no id. Rows are laid out again
 * before each lookup, because view holders exist only for laid-out positions.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.account.CommentLikeHelper;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.ResultCallback;
import com.jalrario.application.MyApplication;
import com.jalrario.model.CommentModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.SubCommentBean;
import com.jalrario.network.ApiCallbackTest;
import com.jalrario.view.CommentListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** All comments of a post (CommentActivity, RvCommentAdapter, CommentListView) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server must run before any API call or activity build.
        TestServer.start();
    }

    private static View row(RecyclerView rcv, int position) {
        // Lays the list out again on every call, so rows that changed after a click or scroll are
        // bound before the holder lookup.
        DetailTestData.layout(rcv);
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Turns the IOException into an AssertionError, so the helper can sit inside the await
     * conditions without a checked exception.
     */
    private static List<CommentModel> serverComments(String postId) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("iPostsId", postId);
            map.put("page", 1);
            return TestServer.api().getComments(map).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsExpandsLikesRepliesAndLoadsMore() throws Exception {
        LoginResponse author = TestServer.account("13060004001", "Writer65");
        LoginResponse commenter = TestServer.account("13060004002", "Talker65");
        String id = DetailTestData.publish(author, "Commented post 65", "Text", "#talk65", 1);
        String top = null;
        // Makes 21 top-level comments, one more than two pages of ten, so the last load adds a
        // single row. top ends up holding the id of the newest one, Comment 65-20.
        for (int i = 0; i < 21; i++) {
            top = DetailTestData.comment(commenter, id, "Comment 65-" + i, "0");
        }
        // The author posts three answers under that newest comment.
        for (int i = 0; i < 3; i++) {
            DetailTestData.comment(author, id, "Answer 65-" + i, top);
        }
        TestServer.account("13060004003", "Viewer65");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("iPostsId", id).putExtra("count", 21).putExtra("position", 0).putExtra("isShowKeyboard", false);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // The first page shows 10 of the 21 comments.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 10);
        assertEquals("21条评论", DetailTestData.text(activity.findViewById(android.R.id.content), R.id.header_name));
        // Row 0 holds the newest comment.
        assertEquals("Comment 65-20", DetailTestData.text(row(rcv, 0), R.id.follow_detail));

        ViewGroup replies = row(rcv, 0).findViewById(R.id.commentList);
        // Only two of the three answers show while the list is collapsed. The count label covers
        // all three, and tapping it expands the list to three children.
        assertEquals(2, replies.getChildCount());
        assertEquals("共3条回复", DetailTestData.text(row(rcv, 0), R.id.txt_all_count));
        TestServer.click(row(rcv, 0).findViewById(R.id.txt_all_count));
        assertEquals(3, ((ViewGroup) row(rcv, 0).findViewById(R.id.commentList)).getChildCount());

        TestServer.click(row(rcv, 0).findViewById(R.id.follow_detail_like));
        // Waits for the comment's like label to read 1. The first nested answer is then liked and
        // checked on the server.
        TestServer.await(() -> "1".equals(DetailTestData.text(row(rcv, 0), R.id.follow_detail_like)));
        TestServer.click(((ViewGroup) row(rcv, 0).findViewById(R.id.commentList)).getChildAt(0).findViewById(R.id.follow_detail_like));
        TestServer.await(() -> serverComments(id).get(0).getSubComments().get(0).getCommentsLikeStatus() == 1);

        // Tapping reply on the comment shows the input bar. The reply then targets the comment's
        // author, Talker65.
        TestServer.click(row(rcv, 0).findViewById(R.id.follow_detail_repeat));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) activity.findViewById(R.id.circleEt)).setText("Reply 65");
        TestServer.click(activity.findViewById(R.id.sendIv));
        // The sent reply joins the row: 3 answers plus 1 gives 4 children.
        TestServer.await(() -> ((ViewGroup) row(rcv, 0).findViewById(R.id.commentList)).getChildCount() == 4);
        // The new reply is sub-comment 0 on the server.
        assertEquals("Reply 65", serverComments(id).get(0).getSubComments().get(0).getSContent());
        assertEquals("Talker65", serverComments(id).get(0).getSubComments().get(0).getTargetUser().getSNick());
        // Replies through the nested child at index 1. The server check below shows this reply
        // targets Writer65, the author of the answers, and the total reaches 5.
        TestServer.click(((ViewGroup) row(rcv, 0).findViewById(R.id.commentList)).getChildAt(1).findViewById(R.id.follow_detail_repeat));
        ((EditText) activity.findViewById(R.id.circleEt)).setText("Reply to the answer 65");
        TestServer.click(activity.findViewById(R.id.sendIv));
        TestServer.await(() -> serverComments(id).get(0).getSubComments().size() == 5);
        assertEquals("Writer65", serverComments(id).get(0).getSubComments().get(0).getTargetUser().getSNick());

        // Each pull loads another page: 10 rows, then 20, then all 21.
        assertTrue(TestServer.pull(activity.findViewById(R.id.refresh), true));
        assertEquals(20, rcv.getAdapter().getItemCount());
        assertTrue(TestServer.pull(activity.findViewById(R.id.refresh), true));
        assertEquals(21, rcv.getAdapter().getItemCount());
        rcv.scrollToPosition(20);
        // The oldest comment ends the list at position 20.
        assertEquals("Comment 65-0", DetailTestData.text(row(rcv, 20), R.id.follow_detail));
    }

    @Test
    public void writesTheFirstCommentOfAPostOpenedFromAFeedCard() throws Exception {
        LoginResponse author = TestServer.account("13060004011", "Writer65b");
        String id = DetailTestData.publish(author, "Quiet post 65b", "Text", "#talk65b", 1);
        TestServer.account("13060004012", "Viewer65b");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openComments(host, DetailTestData.card("Quiet post 65b"));
        // Builds the screen from the intent that openComments started on the host.
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // the empty first page must not come back after the comment and clear it
        TestServer.awaitCalls();

        ((EditText) activity.findViewById(R.id.circleEt)).setText("First words 65b");
        TestServer.click(activity.findViewById(R.id.sendIv));
        // The list grows from empty to one row once the send is answered.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 1);
        assertEquals("First words 65b", DetailTestData.text(row(rcv, 0), R.id.follow_detail));
        assertEquals("First words 65b", serverComments(id).get(0).getSContent());
    }

    @Test
    public void aLikeAnsweredWithoutABodyIsReportedAsFailed() throws Throwable {
        // Stores a token before liking, as a signed-in session would have.
        MyApplication.spUtils.putString("token", "signed-in");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 takes a success result and slot 1 a failure message. An array lets the anonymous
        // callback write them.
        String[] told = new String[2];
        // The 204 answer carries no body. The assertions require the helper to report it through
        // onFailure and never through onSuccess.
        ApiCallbackTest.answering(204, () -> {
            new CommentLikeHelper(screen).likeComment("1", 1, "2", new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    told[0] = result;
                }

                @Override
                public void onFailure(String message) {
                    told[1] = message;
                }
            });
            // Waits inside the answering block, so the callback fires while the 204 answer still
            // applies.
            TestServer.await(() -> told[0] != null || told[1] != null);
        });
        assertNull(told[0]);
        assertEquals("点赞失败", told[1]);
    }

    @Test
    public void listsAReplyToAUserWithoutAnId() {
        // A null AttributeSet is enough to build the view directly, without inflating a layout.
        CommentListView list = new CommentListView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // The replier has iUserId 7 and the target only a nick. The second argument, also 7,
        // matches the replier's id, and the expected label carries an extra mark after A while
        // still showing B's nick.
        list.setDatas(Collections.singletonList(new com.google.gson.Gson().fromJson("{\"sContent\":\"Hi\","
                + "\"user\":{\"iUserId\":\"7\",\"sNick\":\"A\"},\"targetUser\":{\"sNick\":\"B\"}}", SubCommentBean.class)), "7");
        assertEquals("A(作者) 回复 B: Hi", DetailTestData.text(list, R.id.commentTv));
    }
}
