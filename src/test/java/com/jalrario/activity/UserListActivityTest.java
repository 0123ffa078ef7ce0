/*
 * Tests the path from a user search in the Find tab, through its show-more footer, to
 * UserListActivity. Twelve accounts match the keyword and one does not; the list shows ten, then
 * all twelve after a load-more. Following the first user updates its row, and tapping that user's
 * avatar opens their profile with their id. The helpers locate rows by the nick text they display,
 * so they work on whatever views the adapter has bound.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.fragment.FindTestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** All users for a keyword, opened from the search results' footer. */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Counts only texts starting with the full prefix, so the i7 orchard account and any labels
     * never add to it.
     */
    private static long kiwis(View list) {
        return FindTestData.texts(list).stream().filter(t -> t.startsWith("i7kiwi no")).count();
    }

    /**
     * Climbs from the nick's text view to the first ancestor that holds a follow button, which is
     * that user's row; the loop assumes such an ancestor exists.
     */
    private static View row(View list, String nick) {
        View v = FindTestData.find(list, nick);
        while (v.findViewById(R.id.txt_action_follow) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theFooterOpensAllUsersInPagesToFollowAndOpen() throws Exception {
        String firstId = null;
        for (int i = 1; i <= 12; i++) {
            // The %02d padding yields phones 13073000001 to 13073000012 with nicks i7kiwi no1 to
            // no12; firstId keeps the id of no1.
            String id = TestServer.account(String.format("130730000%02d", i), "i7kiwi no" + i).getIUserId();
            firstId = firstId == null ? id : firstId;
        }
        // Shares the i7 prefix but not i7kiwi, so it must stay out of the results.
        TestServer.account("13073000013", "i7 orchard");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.find).findViewById(R.id.root).performClick();
        TestServer.await(() -> main.findViewById(R.id.edt_search) != null);
        EditText box = main.findViewById(R.id.edt_search);
        box.setText("i7kiwi");
        // Only the key-down event is dispatched; that is enough to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestServer.await(() -> FindTestData.inFind(main, R.id.rcv) != null
                && FindTestData.texts(FindTestData.inFind(main, R.id.rcv)).contains("查看更多"));
        // Clears earlier starts so the next started activity is the one the footer opens.
        shadowOf(main).clearNextStartedActivities();
        ((View) FindTestData.find(FindTestData.inFind(main, R.id.rcv), "查看更多").getParent()).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), all.getComponent().getClassName());

        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, all).setup().get();
        View list = activity.findViewById(R.id.rcv);
        // The first page holds ten of the twelve matching users.
        TestServer.await(() -> kiwis(list) == 10);
        assertTrue(FindTestData.texts(activity.findViewById(android.R.id.content)).contains("i7kiwi相关用户"));
        assertTrue(TestServer.pull(activity.findViewById(R.id.bg_refresh), true));
        TestServer.await(() -> kiwis(list) == 12);

        row(list, "i7kiwi no1").findViewById(R.id.txt_action_follow).performClick();
        TestServer.await(() -> FindTestData.texts(list).contains("已关注"));
        shadowOf(activity).clearNextStartedActivities();
        // Opens the row for no1 again, so the profile Intent must carry firstId.
        row(list, "i7kiwi no1").findViewById(R.id.img).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(firstId, user.getStringExtra("iUserId"));
    }
}
