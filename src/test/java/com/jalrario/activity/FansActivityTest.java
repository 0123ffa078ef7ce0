/*
 * Tests FansActivity, the user list reached from the mine tab, from another user's profile, and
 * from a direct intent, against TestServer. Users and follows are created through register, login
 * and the follow API. Because each follow is made by the account logged in last, the tests log in
 * again before following. Screens are built from the intent the previous screen started, so the
 * tests also check the header text and extras each entry point passes.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.fragment.MineFragmentSecondTest;
import com.jalrario.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The follows and fans lists: list, load more, follow back, open a user. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Package-visible so other tests can reuse it. It fails at once unless the server answers
     * state 1.
     */
    static void follow(String userId) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("iFolloweeId", userId);
        map.put("iType", 1);
        assertEquals(1, TestServer.api().followUser(map).execute().body().getState());
    }

    static FansActivity open(Intent started) {
        return Robolectric.buildActivity(FansActivity.class, started).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measures with unspecified size and lays out 5000 px tall, so every row of a short list
        // is bound. A position with no row gives null, which the last test relies on.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void myFansFromTheMineTabFollowBackAndOpenAFan() throws Exception {
        TestServer.register("13080300001", "pw", "Star");
        LoginResponse star = TestServer.login("13080300001", "pw");
        TestServer.register("13080300002", "pw", "FanOne");
        LoginResponse fan = TestServer.login("13080300002", "pw");
        // FanOne follows Star; Star then logs back in to view their own fans.
        follow(star.getIUserId());
        TestServer.login("13080300001", "pw");

        MainActivity main = MineFragmentSecondTest.openMineTab();
        // On this tab lin_follows opens the fans list, as the header check below confirms.
        main.findViewById(R.id.lin_follows).performClick();
        FansActivity fans = open(shadowOf(main).getNextStartedActivity());
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.header_name)).getText().toString());
        RecyclerView list = fans.findViewById(R.id.rcv);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);

        TextView button = row(list, 0).itemView.findViewById(R.id.txt_action_follow);
        assertEquals("FanOne", ((TextView) row(list, 0).itemView.findViewById(R.id.txt_title)).getText().toString());
        // Following the fan back changes this row's button label once the call returns.
        button.performClick();
        TestServer.await(() -> "互相关注".equals(((TextView) row(list, 0).itemView.findViewById(R.id.txt_action_follow)).getText().toString()));

        // Tapping the avatar opens OtherInfoActivity with the fan's user id.
        row(list, 0).itemView.findViewById(R.id.img).performClick();
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.getIUserId(), profile.getStringExtra("iUserId"));
    }

    @Test
    public void theirFollowsFromTheirProfileLoadMoreUntilTheLastPage() throws Exception {
        TestServer.register("13080300010", "pw", "Hub");
        LoginResponse hub = TestServer.login("13080300010", "pw");
        // Hub follows 12 users, i from 11 to 22. Each is registered and logged in to get its id,
        // then Hub logs back in to follow it.
        for (int i = 11; i <= 22; i++) {
            TestServer.register("130803000" + i, "pw", "Followed" + i);
            String id = TestServer.login("130803000" + i, "pw").getIUserId();
            TestServer.login("13080300010", "pw");
            follow(id);
        }
        // A separate visitor views Hub's profile, so the list shown is another user's follows.
        TestServer.register("13080300023", "pw", "Visitor");
        TestServer.login("13080300023", "pw");

        OtherInfoActivity profile = Robolectric.buildActivity(OtherInfoActivity.class,
                new Intent().putExtra("iUserId", hub.getIUserId())).setup().get();
        profile.findViewById(R.id.lin_fouce).performClick();
        FansActivity follows = open(shadowOf(profile).getNextStartedActivity());
        assertEquals("Ta关注的人", ((TextView) follows.findViewById(R.id.header_name)).getText().toString());
        RecyclerView list = follows.findViewById(R.id.rcv);
        // The first page shows 10 of the 12.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);

        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = follows.findViewById(R.id.bg_refresh);
        // The next pull brings the last 2, making 12. The pull after that still reports true, a
        // further one reports false, and the count stays 12.
        assertTrue(TestServer.pull(srl, true));
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(TestServer.pull(srl, true));
        assertFalse(TestServer.pull(srl, true));
        assertEquals(12, list.getAdapter().getItemCount());
        // A refresh starts over with further pages to load.
        assertTrue(TestServer.pull(srl, false));
        // Load-more reports true again after the refresh, yet the list still holds only 12.
        assertTrue(TestServer.pull(srl, true));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewIntentListsTheUserItNames() throws Exception {
        TestServer.register("13080300031", "pw", "Lonely");
        String lonely = TestServer.login("13080300031", "pw").getIUserId();
        TestServer.register("13080300030", "pw", "Popular");
        String popular = TestServer.login("13080300030", "pw").getIUserId();
        TestServer.login("13080300031", "pw");
        // Lonely follows Popular, so Popular has one entry and Lonely none.
        follow(popular);
        ActivityController<FansActivity> fans = Robolectric.buildActivity(FansActivity.class,
                new Intent().putExtra("iUserId", popular).putExtra("type", 2)).setup();
        RecyclerView list = fans.get().findViewById(R.id.rcv);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(row(list, 0));
        // newIntent on the same activity switches to Lonely's list. The earlier row must be
        // cleared, not kept.
        fans.newIntent(new Intent().putExtra("iUserId", lonely).putExtra("type", 2));
        TestServer.awaitCalls();
        assertEquals(0, list.getAdapter().getItemCount());
        // With no items, the laid-out list has no holder at position 0.
        assertNull(row(list, 0));
    }
}
