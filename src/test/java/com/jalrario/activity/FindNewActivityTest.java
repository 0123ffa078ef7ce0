/*
 * Checks that the standalone Find screen hosts the Find fragment and lists a search made
 * beforehand in its history. Setup starts the test server before each test. The test registers and
 * logs in a user, sends one search through the service, builds the activity, checks its header and
 * fragment, and then polls the fragment's view tree until the history list contains that query.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.fragment.FindFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Find page on its own screen. */
@RunWith(RobolectricTestRunner.class)
public class FindNewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Walks the tree depth-first and collects the text of every TextView, starting with v itself
     * and then its children in order. It returns the same list it was given, so a caller can pass
     * a fresh ArrayList inline and test the result directly.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theFindPageShowsTheUsersSearchHistory() throws Exception {
        TestServer.register("13110000501", "secret51", "Finder");
        TestServer.login("13110000501", "secret51");
        // The search runs before the activity is built, so the history the fragment loads already
        // holds the query.
        TestServer.api().searchRecommend(2, "i11moon", 1).execute();

        FindNewActivity activity = Robolectric.buildActivity(FindNewActivity.class).setup().get();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.header_name)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fra_find_new_message) instanceof FindFragment);
        final View frame = activity.findViewById(R.id.fra_find_new_message);
        // The history is filled asynchronously, so the check is polled. The null test covers the
        // history view not being inflated yet.
        TestServer.await(() -> frame.findViewById(R.id.flow_history) != null
                && texts(frame.findViewById(R.id.flow_history), new ArrayList<>()).contains("i11moon"));
    }
}
