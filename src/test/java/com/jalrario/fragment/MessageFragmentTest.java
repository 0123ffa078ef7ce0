/*
 * Checks the Messages tab of MainActivity against TestServer: one account publishes a post,
 * another likes, collects and comments on it, and the app then runs as the first account. The
 * unread counts are fetched from the server and broadcast as system_message, the way the tab
 * receives them, and the test reads the three badge views before tapping each row and checking
 * which activity it starts.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.MessageTestData;
import com.jalrario.activity.RCPinlunActivity;
import com.jalrario.activity.ReceiverFollowersActivity;
import com.jalrario.activity.ReceiverLikeAndSaveActivity;
import com.jalrario.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Messages tab shows the unread counts it is handed and opens the three message lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opens(MainActivity main, int row) {
        main.findViewById(row).performClick();
        idle();
        // Answers the class name of the activity the tap started; each call consumes that intent,
        // so rows are checked one at a time.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUnreadCountsAndOpensTheThreeLists() throws Exception {
        LoginResponse me = TestServer.account("13040000021", "Reader");
        LoginResponse other = TestServer.account("13040000022", "Other");
        int post = MessageTestData.publish(me, "tea");
        MessageTestData.like(other, post);
        MessageTestData.collect(other, post);
        MessageTestData.comment(other, post, "nice");
        // Switches the session back to the author so the counts fetched below are the author's.
        MessageTestData.actAs(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).findViewById(R.id.root).performClick();
        idle();
        // The counts the server's /pointer gives, handed on as MainActivity does on "system_message".
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("system_message")
                .putExtra("message", TestServer.api().getSystemInfo().execute().body().getData()));
        idle();

        TextView likes = main.findViewById(R.id.txt_like_save_num);
        // The one like and the one collect on the post add up to 2 in a single badge.
        assertEquals("2", likes.getText().toString());
        assertEquals(View.VISIBLE, likes.getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.txt_comment_num)).getText().toString());
        // Nobody followed the author, so the follower badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.txt_follower_num).getVisibility());

        assertEquals(ReceiverLikeAndSaveActivity.class.getName(), opens(main, R.id.lin_like_save));
        assertEquals(RCPinlunActivity.class.getName(), opens(main, R.id.lin_comment));
        assertEquals(ReceiverFollowersActivity.class.getName(), opens(main, R.id.lin_follower));
    }
}
