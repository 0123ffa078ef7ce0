/*
 * Drives the Find tab's search page in a Robolectric MainActivity against TestServer, seeding
 * posts and searches through the same API the app calls. Each test logs in an account, records a
 * keyword with searchRecommend, then opens the tab through openFindTab, which blocks until that
 * keyword shows among the history tags. One test checks the hot tags and follows a history tag to
 * its results; the other confirms the clear dialog and checks that the screen, the stored
 * preference and the server's history are emptied.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.MainActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.model.FindModel;
import com.jalrario.model.FindResponseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Find tab's search page: history and hot tags from the server, tag search, clearing. */
@RunWith(RobolectricTestRunner.class)
public class FindSearchFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server is up before any account or API call below.
        TestServer.start();
    }

    /** Opens the Find tab the way the user does and waits for the history tags. */
    private MainActivity openFindTab(String keyword) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.find).findViewById(R.id.root).performClick();
        // inFind answers null until the Find content view exists, so the null check comes first;
        // the wait ends only once the server's history has reached the tag flow.
        TestServer.await(() -> FindTestData.inFind(activity, R.id.flow_history) != null
                && FindTestData.texts(FindTestData.inFind(activity, R.id.flow_history)).contains(keyword));
        return activity;
    }

    @Test
    public void historyAndHotTagsComeFromTheServerAndATagSearchesItsWord() throws Exception {
        TestServer.account("13071000001", "i7 searcher");
        FindTestData.publish("i7lotus pond");
        // Searching for the keyword through the API is what puts it in this account's history
        // before the tab loads it.
        TestServer.api().searchRecommend(2, "i7lotus", 1).execute();

        MainActivity activity = openFindTab("i7lotus");

        // The keyword is also kept in the local search_key preference, not only on screen.
        assertTrue(MyApplication.spUtils.getString("search_key").contains("i7lotus"));
        List<String> hot = new ArrayList<>();
        for (FindModel m : TestServer.api().getHistory().execute().body().getData().getHotHistory()) {
            hot.add(m.getName());
        }
        // The tag flow must list the hot names in the same order the server returns them.
        assertEquals(hot, FindTestData.texts(FindTestData.inFind(activity, R.id.flow_hot)));

        // Tapping a history tag runs a search for its word; the wait ends when the published
        // post's title appears in the result list.
        FindTestData.find(FindTestData.inFind(activity, R.id.flow_history), "i7lotus").performClick();
        TestServer.await(() -> FindTestData.inFind(activity, R.id.rcv) != null
                && FindTestData.texts(FindTestData.inFind(activity, R.id.rcv)).contains("i7lotus pond"));
        assertTrue(FindTestData.texts(FindTestData.inFind(activity, R.id.rcv)).contains("i7lotus"));
    }

    @Test
    public void confirmingTheDialogClearsTheServerAndStoredHistory() throws Exception {
        TestServer.account("13071000002", "i7 clearer");
        TestServer.api().searchRecommend(2, "i7sweep", 1).execute();
        MainActivity activity = openFindTab("i7sweep");

        FindTestData.inFind(activity, R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_ok).performClick();
        // The checks below run only after the dialog has closed.
        TestServer.await(() -> !dialog.isShowing());

        assertEquals(View.GONE, FindTestData.inFind(activity, R.id.lin_history).getVisibility());
        assertEquals("", MyApplication.spUtils.getString("search_key"));
        FindResponseModel server = TestServer.api().getHistory().execute().body().getData();
        assertTrue(server.getMyHistory().isEmpty());
        assertFalse(FindTestData.texts(FindTestData.inFind(activity, R.id.flow_history)).contains("i7sweep"));
    }
}
