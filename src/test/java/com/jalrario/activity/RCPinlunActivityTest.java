/*
 * Checks the received-comments screen against the stub server. One account posts and a second
 * comments on it eleven times, then the screen is opened as the author. The test checks that page
 * one holds ten rows with the latest comment first, that load-more adds the eleventh, that refresh
 * goes back to ten, and that tapping a row opens OtherInfoActivity for the commenter.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Received comments: list, load more, refresh, open a row. */
@RunWith(RobolectricTestRunner.class)
public class RCPinlunActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void listsCommentsPagesThemAndOpensARow() throws Exception {
        LoginResponse author = TestServer.account("13100000011", "Writer");
        LoginResponse critic = TestServer.account("13100000012", "Critic");
        int post = MessageTestData.publish(author, "essay");
        // Eleven comments are one more than the ten-row first page, so one spills onto page two
        // for the load-more step.
        for (int i = 0; i < 11; i++) {
            MessageTestData.comment(critic, post, "remark " + i);
        }
        MessageTestData.actAs(author);

        RCPinlunActivity activity = Robolectric.buildActivity(RCPinlunActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        SmartRefreshLayout refresh = activity.findViewById(R.id.bg_refresh);
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 10);
        // settle runs the main looper so the rows exist as child views before getChildAt reads
        // them.
        ReceiverLikeAndSaveActivityTest.settle();
        assertEquals("Critic评论了你的内容", ((TextView) rcv.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // Row 0 shows remark 10, the last one posted, so the list runs newest first.
        assertEquals("remark 10", ((TextView) rcv.getChildAt(0).findViewById(R.id.txt_details)).getText().toString());

        // pull with true loads the next page (10 + 1 = 11); pull with false refreshes back to page
        // one.
        assertTrue(TestServer.pull(refresh, true));
        assertEquals(11, rcv.getAdapter().getItemCount());
        assertTrue(TestServer.pull(refresh, false));
        assertEquals(10, rcv.getAdapter().getItemCount());

        rcv.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(critic.getIUserId(), opened.getStringExtra("iUserId"));
    }
}
