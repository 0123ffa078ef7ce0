package com.jalrario.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.SystemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading a message list clears its unread count on the server's /pointer, and only its own. */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static SystemModel pointer() throws Exception {
        return TestServer.api().getSystemInfo().execute().body().getData();
    }

    private static void read(Class<? extends BaseMessageActivity> screen) throws Exception {
        BaseMessageActivity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 0);
    }

    @Test
    public void unreadCountsDropOnceTheirListHasBeenRead() throws Exception {
        LoginResponse me = TestServer.account("13100000031", "Counted");
        LoginResponse other = TestServer.account("13100000032", "Busy");
        int post = MessageTestData.publish(me, "counted");
        MessageTestData.like(other, post);
        MessageTestData.comment(other, post, "hello");
        MessageTestData.follow(other, me);
        MessageTestData.actAs(me);
        assertEquals(3, pointer().getTotalNum());

        read(ReceiverLikeAndSaveActivity.class);
        SystemModel counts = pointer();
        assertEquals(0, counts.getLikes_collects_num());
        assertEquals(1, counts.getCommentsNum());
        assertEquals(1, counts.getFansNum());

        read(RCPinlunActivity.class);
        read(ReceiverFollowersActivity.class);
        assertEquals(0, pointer().getTotalNum());
    }
}
