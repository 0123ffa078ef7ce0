/*
 * Exercises the received likes-and-collects screen. Six posts by one account, each liked and
 * collected by a second account, give twelve notices. The test checks paging at ten rows, that a
 * second load-more finding nothing leaves twelve rows and no further load, that refresh resets to
 * page one and lets load-more work again, and that the avatar opens the liker's profile while this
 * screen stays open. settle is also used by the other message-screen tests in this package.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

/** Received likes and collects: list, load more, refresh back to page 1, open the user. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverLikeAndSaveActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Lets the list lay out its rows and the refresh layout's animations end. */
    static void settle() {
        // idleFor moves the main looper's clock ahead and runs every task due within two seconds,
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void listsLikesAndCollectsPagesThemAndOpensTheUser() throws Exception {
        LoginResponse author = TestServer.account("13100000001", "Author");
        LoginResponse fan = TestServer.account("13100000002", "Fan");
        // Six likes plus six collects give 12 notices: a full page of 10, then 2 on page two.
        for (int i = 0; i < 6; i++) {
            int post = MessageTestData.publish(author, "like" + i);
            MessageTestData.like(fan, post);
            MessageTestData.collect(fan, post);
        }
        MessageTestData.actAs(author);

        ReceiverLikeAndSaveActivity activity = Robolectric.buildActivity(ReceiverLikeAndSaveActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        SmartRefreshLayout refresh = activity.findViewById(R.id.bg_refresh);
        // The first page is loaded asynchronously, so the test waits for its ten rows.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 10);
        settle();
        assertEquals("Fan", ((TextView) rcv.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

        assertTrue(TestServer.pull(refresh, true));
        assertEquals(12, rcv.getAdapter().getItemCount());
        // An empty third page turns load-more off.
        assertTrue(TestServer.pull(refresh, true));
        // autoLoadMore returns false when the layout declines to start a load, which is how the
        // switched-off state shows here.
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, rcv.getAdapter().getItemCount());

        // Refresh reloads page 1 in place of the list, and load-more works again.
        assertTrue(TestServer.pull(refresh, false));
        assertEquals(10, rcv.getAdapter().getItemCount());
        assertTrue(TestServer.pull(refresh, true));
        // Twelve again shows that page two is fetched afresh after the reset.
        assertEquals(12, rcv.getAdapter().getItemCount());

        rcv.getChildAt(0).findViewById(R.id.img).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.getIUserId(), profile.getStringExtra("iUserId"));
        // Opening the profile must not finish this screen.
        assertFalse(activity.isFinishing());
    }
}
