/*
 * Drives the new-followers screen. One account follows another, and the screen is opened as the
 * followed user. The single row must show the follower's nickname and a 关注 button. Clicking the
 * button must change its label to 互相关注 and, read back through the API, give the follower's home
 * page a follow status of 2. Tapping the avatar opens OtherInfoActivity with the follower's id.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.MineHeaderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** New followers: list, follow back, open the follower. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverFollowersActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void listsNewFollowersFollowsBackAndOpensTheFollower() throws Exception {
        LoginResponse me = TestServer.account("13100000021", "Star");
        LoginResponse fan = TestServer.account("13100000022", "Follower");
        MessageTestData.follow(fan, me);
        MessageTestData.actAs(me);

        ReceiverFollowersActivity activity = Robolectric.buildActivity(ReceiverFollowersActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // Only one follow was made, so exactly one row is expected.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 1);
        ReceiverLikeAndSaveActivityTest.settle();
        View row = rcv.getChildAt(0);
        assertEquals("Follower", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        TextView action = row.findViewById(R.id.txt_action_follow);
        assertEquals("关注", action.getText().toString());

        action.performClick();
        // await polls because the label changes only after the follow request returns and row 0 is
        // bound again.
        TestServer.await(() -> "互相关注".equals(((TextView) rcv.getChildAt(0).findViewById(R.id.txt_action_follow)).getText().toString()));
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", fan.getIUserId());
        // The server is queried with the follower's id, so the check covers the stored follow and
        // not only the label on screen.
        MineHeaderModel fanPage = TestServer.api().getMineHome(map).execute().body().getData();
        assertEquals(2, fanPage.getFollowStatus());

        // The avatar view img is the click target here, not the whole row as on the comments
        // screen.
        rcv.getChildAt(0).findViewById(R.id.img).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fan.getIUserId(), opened.getStringExtra("iUserId"));
    }
}
