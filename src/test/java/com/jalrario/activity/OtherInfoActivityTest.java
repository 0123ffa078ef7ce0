/*
 * Opens another user's profile as a second logged-in user and checks that the header name and
 * their one post load. It then toggles follow twice, checking both the button label and the fans
 * count read back from the server. The fans helper queries the mine-home endpoint, so every follow
 * change is confirmed on the server side as well as in the label.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;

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

import java.util.HashMap;
import java.util.Map;

/** Another user's profile: header, their posts, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class OtherInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Asks the mine-home endpoint for the page keyed by iUserId and returns its fans count.
     */
    static int fans(String userId) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", userId);
        return TestServer.api().getMineHome(map).execute().body().getData().getFansNum();
    }

    @Test
    public void profileShowsTheirHeaderAndPostsAndFollowsThem() throws Exception {
        TestServer.register("13080200001", "pw1", "Other");
        LoginResponse other = TestServer.login("13080200001", "pw1");
        // publish runs while "Other" is logged in, so the post belongs to them; the next login
        // switches the session to the viewer.
        MineFragmentSecondTest.publish("Other's post");
        TestServer.register("13080200002", "pw2", "Viewer");
        TestServer.login("13080200002", "pw2");

        OtherInfoActivity activity = Robolectric.buildActivity(OtherInfoActivity.class,
                new Intent().putExtra("iUserId", other.getIUserId())).setup().get();
        TextView name = activity.findViewById(R.id.txt_name);
        TextView follow = activity.findViewById(R.id.txt_fouces);
        TestServer.await(() -> "Other".equals(name.getText().toString()));
        // The post list is the rcv found inside the fra_other_mine view, not a list on the
        // activity itself.
        RecyclerView posts = activity.findViewById(R.id.fra_other_mine).findViewById(R.id.rcv);
        // The adapter is null until the list is set up, so the null check comes before the count.
        TestServer.await(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        assertEquals("关注", follow.getText().toString());

        // Each click toggles the state: after the first the fans count is 1, after the second it
        // is back to 0.
        follow.performClick();
        TestServer.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, fans(other.getIUserId()));

        follow.performClick();
        TestServer.await(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, fans(other.getIUserId()));
    }
}
