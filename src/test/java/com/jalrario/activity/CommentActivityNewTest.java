/*
 * Drives CommentActivityNew under Robolectric against TestServer. Each test builds a post with one
 * comment through the app's API and signs in a second user. It then opens the screen with an
 * intent that carries the post id and a start position. Finally it checks both the bound rows and
 * what the server stores afterwards. postWithComment must run before open, because it sets the
 * postId and authorId fields that the intent and the later server lookups read.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.CommentModel;
import com.jalrario.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The other comments screen: a post's comments, like and reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityNewTest {
    /**
     * Per-test state set by postWithComment. open reads postId for the intent extra, serverComment
     * reads it for queries, and the reply test compares the reply target against authorId.
     */
    private String postId;
    private String authorId;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any API call or activity build in a test.
        TestServer.start();
    }

    /** A post with one comment by its author; then the reader (phone) is signed in. */
    private void postWithComment(String authorPhone, String readerPhone) throws Exception {
        postId = SubjectDetailsActivityTestTest.publish(authorPhone, "", "评论帖", 1);
        // publish answers only the post id, so the author's user id is read back from the post
        // detail.
        authorId = TestServer.api().getDetail(map("iPostsId", postId)).execute().body().getData().getIUserId();
        Map<String, Object> comment = map("iPostsId", postId);
        comment.put("sContent", "first words");
        // iPid 0 makes this a top-level comment rather than a reply.
        comment.put("iPid", 0);
        comment.put("iAuthorId", authorId);
        // Asserting state 1 here makes a failed setup fail at once, instead of failing later in a
        // comment lookup.
        assertEquals(1, TestServer.api().postComment(comment).execute().body().getState());
        // The reader registers and signs in after the author's comment exists. Every like and
        // reply in the test then comes from the reader, not from the comment's author.
        TestServer.register(readerPhone, "secret41", "Reader");
        TestServer.login(readerPhone, "secret41");
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private CommentActivityNew open(boolean showKeyboard) throws Exception {
        // Position 0 with one expected row is the usual case: the screen opens on the post's only
        // comment.
        return open(showKeyboard, 0, 1);
    }

    private CommentActivityNew open(boolean showKeyboard, int position, int rows) throws Exception {
        // count 1 matches the single comment postWithComment creates. position picks the row the
        // screen starts on, and the send tests show that row's comment is what a plain send
        // replies to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivityNew.class)
                .putExtra("iPostsId", postId).putExtra("count", 1).putExtra("position", position)
                .putExtra("isShowKeyboard", showKeyboard);
        CommentActivityNew activity = Robolectric.buildActivity(CommentActivityNew.class, intent).setup().get();
        final RecyclerView rcv = activity.findViewById(R.id.rcv);
        // Waits both for the row count and for the last row to be bound, so callers can read that
        // row's item views right away.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == rows && rcv.findViewHolderForAdapterPosition(rows - 1) != null);
        return activity;
    }

    private CommentModel serverComment() throws Exception {
        return serverComment(0);
    }

    /** The post's comment at the index, newest first. */
    private CommentModel serverComment(int index) throws Exception {
        // Page 1 is enough here, because these tests post at most two top-level comments.
        Map<String, Object> params = map("iPostsId", postId);
        params.put("page", 1);
        return TestServer.api().getComments(params).execute().body().getData().get(index);
    }

    /**
     * Waits for all pending calls rather than for the input to clear. This also works when the
     * send is refused and the text stays.
     */
    private static void send(CommentActivityNew activity, String text) throws Exception {
        final EditText input = activity.findViewById(R.id.circleEt);
        input.setText(text);
        TestServer.click(activity.findViewById(R.id.sendIv));
        TestServer.awaitCalls();
    }

    @Test
    public void aCommentIsLikedAndRepliedTo() throws Exception {
        postWithComment("13110000401", "13110000402");
        CommentActivityNew activity = open(true);
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        assertEquals("1条评论", ((TextView) activity.findViewById(R.id.header_name)).getText().toString());
        assertEquals("first words", ((TextView) rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_detail)).getText().toString());

        final TextView like = rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_detail_like);
        TestServer.click(like);
        // The like label turning to 1 shows the like call has returned, so the server status is
        // read only after that.
        TestServer.await(() -> "1".equals(like.getText().toString()));
        assertEquals(1, serverComment().getCommentsLikeStatus());

        // Tapping reply on the row makes its comment the target, and that comment's author is
        // authorId.
        TestServer.click(rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_detail_repeat));
        final EditText input = activity.findViewById(R.id.circleEt);
        input.setText("a reply");
        TestServer.click(activity.findViewById(R.id.sendIv));
        // An emptied input marks that the reply was accepted.
        TestServer.await(() -> input.getText().length() == 0);
        CommentModel onServer = serverComment();
        assertEquals("a reply", onServer.getSubComments().get(0).getSContent());
        assertEquals(authorId, onServer.getSubComments().get(0).getTargetUser().getIUserId());
    }

    @Test
    public void sendingBeforeChoosingRepliesToTheCommentItWasOpenedOn() throws Exception {
        postWithComment("13110000403", "13110000404");
        // No reply button is tapped. The screen was opened on position 0, so the send goes to that
        // row's comment.
        CommentActivityNew activity = open(false);
        final EditText input = activity.findViewById(R.id.circleEt);
        input.setText("straight away");
        TestServer.click(activity.findViewById(R.id.sendIv));
        TestServer.await(() -> input.getText().length() == 0);
        assertEquals("straight away", serverComment().getSubComments().get(0).getSContent());
    }

    @Test
    public void sendingWithNoCommentAtTheOpenedRowSendsNothing() throws Exception {
        postWithComment("13110000405", "13110000406");
        // Position 1 points past the only row while rows stays 1, so there is no comment at the
        // opened position.
        CommentActivityNew activity = open(false, 1, 1);
        send(activity, "to nobody");
        // The text staying in the input and the server holding no sub-comments together show that
        // nothing was sent.
        assertEquals("to nobody", ((EditText) activity.findViewById(R.id.circleEt)).getText().toString());
        assertEquals(0, serverComment().getSubComments().size());
    }

    @Test
    public void likingAReplyUnderAnotherCommentKeepsTheChosenReplyTarget() throws Exception {
        postWithComment("13110000407", "13110000408");
        // The same map posts a second top-level comment and then, with iPid swapped for that
        // comment's id, a reply under it.
        Map<String, Object> second = map("iPostsId", postId);
        second.put("sContent", "second words");
        second.put("iPid", 0);
        second.put("iPid", TestServer.api().postComment(second).execute().body().getData().getICommentsId());
        second.put("sContent", "under second");
        TestServer.api().postComment(second).execute();
        TestServer.account("13110000409", "Third");
        // Two rows now exist: the newer "second words" at position 0 and "first words" at position
        // 1.
        CommentActivityNew activity = open(false, 0, 2);
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // Picks the older comment in row 1 as the reply target.
        TestServer.click(rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow_detail_repeat));
        ViewGroup replies = rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentList);
        // Likes the reply nested under the other comment. That like must not move the chosen
        // target over to row 0's comment.
        TestServer.click(replies.getChildAt(0).findViewById(R.id.follow_detail_like));
        // Lets the like call finish before sending, so its answer is handled before the send.
        TestServer.awaitCalls();
        send(activity, "to the first");
        // Index 1 is "first words"; the new reply must be its first sub-comment.
        assertEquals("to the first", serverComment(1).getSubComments().get(0).getSContent());
        // Row 0's comment still has only "under second", so the reply did not go there.
        assertEquals(1, serverComment(0).getSubComments().size());
    }
}
