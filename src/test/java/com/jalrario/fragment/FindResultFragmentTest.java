/*
 * Tests the Find tab's search results, for users and posts, against a keyword. The static helpers
 * open the tab, type and submit a keyword, read the list's visible texts, load more, and climb
 * from a shown text to its post card or user row. The tests cover paging and the ended state
 * across searches, and a failing search that empties the posts. They also cover an empty keyword,
 * follow, like and open actions from the results, and where the adapter places its footer.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.DetailsActivityTest;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.OtherInfoActivity;
import com.jalrario.adapter.RvFindResultAdapter;
import com.jalrario.model.SearchUserModel;
import com.jalrario.network.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search results in the Find tab: users and posts for a typed keyword, and what a user does there. */
@RunWith(RobolectricTestRunner.class)
public class FindResultFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * The hot-word flow view is present only before a search, so waiting for it means the tab is
     * ready for input.
     */
    static MainActivity openFindTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.find).findViewById(R.id.root).performClick();
        TestServer.await(() -> FindTestData.inFind(activity, R.id.flow_hot) != null);
        return activity;
    }

    /** Types the keyword and presses Enter, then waits for the results to name it. */
    static void search(MainActivity activity, String keyword, String shown) throws Exception {
        EditText box = activity.findViewById(R.id.edt_search);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // shown need not be the keyword itself; the empty-keyword test waits for the empty-posts
        // label instead.
        TestServer.await(() -> FindTestData.inFind(activity, R.id.rcv) != null && texts(activity).contains(shown));
    }

    static List<String> texts(MainActivity activity) {
        return FindTestData.texts(FindTestData.inFind(activity, R.id.rcv));
    }

    static long countStarting(MainActivity activity, String prefix) {
        return texts(activity).stream().filter(t -> t.startsWith(prefix)).count();
    }

    /**
     * Returns pull's result, which the tests read as whether the load-more succeeded.
     */
    static boolean loadMore(MainActivity activity) throws InterruptedException {
        return TestServer.pull(FindTestData.inFind(activity, R.id.refresh), true);
    }

    /** The post card that shows this title. */
    static View card(MainActivity activity, String title) {
        View v = FindTestData.find(FindTestData.inFind(activity, R.id.rcv), title);
        // Climbs parents until the view whose id is lin_detail, the clickable card root.
        while (v.getId() != R.id.lin_detail) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The user row that shows this nick. */
    static View userRow(MainActivity activity, String nick) {
        View v = FindTestData.find(FindTestData.inFind(activity, R.id.rcv), nick);
        // Climbs until an ancestor holds a follow button; that ancestor is the user's row.
        while (v.findViewById(R.id.txt_action_follow) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void enterShowsUsersAndPostsLoadsMoreRestartsAtPageOneAndCancelReturns() throws Exception {
        TestServer.account("13072000001", "i7pear grower");
        FindTestData.publish("i7fig alone");
        // Twelve pear posts give one full page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            FindTestData.publish("i7pear no" + i);
        }
        MainActivity activity = openFindTab();

        search(activity, "i7fig", "i7fig alone");
        // No account is named i7fig, so the users section is empty.
        assertTrue(texts(activity).contains("暂无相关用户"));
        assertTrue(loadMore(activity));
        // The single fig post fits on one page, so a second load-more fails.
        assertFalse(loadMore(activity));

        search(activity, "i7pear", "i7pear grower");
        TestServer.await(() -> countStarting(activity, "i7pear no") == 10);
        assertTrue(texts(activity).contains("相关内容,共12篇"));
        // The fig search ended loading; this load-more succeeding shows a new search restarts at
        // page one.
        assertTrue(loadMore(activity));
        TestServer.await(() -> countStarting(activity, "i7pear no") == 12);
        assertTrue(texts(activity).contains("i7pear no1"));

        activity.findViewById(R.id.btn_cancel).performClick();
        TestServer.await(() -> FindTestData.inFind(activity, R.id.flow_hot) != null && FindTestData.inFind(activity, R.id.rcv) == null);
        // Mode 0 is what the fragment reports after cancel returns it to the hot words.
        assertEquals(0, ((FindFragment) activity.getSupportFragmentManager().findFragmentByTag("findFragment")).getSearchMode());
    }

    @Test
    public void aSearchThatFailsEmptiesThePostsShown() throws Exception {
        TestServer.account("13072000007", "i7quince finder");
        FindTestData.publish("i7quince one");
        MainActivity activity = openFindTab();
        search(activity, "i7quince", "i7quince one");

        // searching again goes to a server that is out of reach: the list is told its posts are gone
        String server = System.getProperty("jalrario.server");
        // Port 1 on localhost gives a client whose requests fail.
        System.setProperty("jalrario.server", "http://127.0.0.1:1");
        ApiClient.reset();
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentByTag("findFragment").getChildFragmentManager().findFragmentById(R.id.fra_find_content)).mNetClient = TestServer.api();
        System.setProperty("jalrario.server", server);
        ApiClient.reset();
        EditText box = activity.findViewById(R.id.edt_search);
        box.setText("i7quince");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A one-element array lets the anonymous observer set a flag the lambda below can read.
        boolean[] told = {false};
        FindTestData.<RecyclerView>inFind(activity, R.id.rcv).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // onChanged fires on a full data change, the signal that the failed search replaced the
        // list.
        TestServer.await(() -> told[0]);
        assertTrue(texts(activity).contains("暂无相关内容哦"));
        assertFalse(texts(activity).contains("i7quince one"));
    }

    @Test
    public void anEmptyKeywordShowsEmptySectionsAndIsNotRemembered() throws Exception {
        TestServer.account("13072000002", "i7 blank");
        MainActivity activity = openFindTab();

        search(activity, "", "暂无相关内容哦");

        assertTrue(texts(activity).contains("暂无相关用户"));
        assertTrue(texts(activity).contains("相关内容,共0篇"));
        // The history from the server stays empty, so a blank search is not saved.
        assertTrue(TestServer.api().getHistory().execute().body().getData().getMyHistory().isEmpty());
    }

    @Test
    public void followOpenAUserAndLikeOrOpenAPostFromTheResults() throws Exception {
        String authorId = TestServer.account("13072000003", "i7plum one").getIUserId();
        FindTestData.publish("i7plum first");
        FindTestData.publish("i7plum second");
        TestServer.account("13072000004", "i7plum two");
        TestServer.account("13072000005", "i7plum three");
        // i7 picker lacks the i7plum prefix, leaving exactly three matching users above the posts.
        TestServer.account("13072000006", "i7 picker");
        MainActivity activity = openFindTab();
        search(activity, "i7plum", "i7plum first");

        // Three users and no more: the like lands on the tapped card, not on the next one.
        card(activity, "i7plum second").findViewById(R.id.lin_like).performClick();
        // The card is found again by title on each check, since the list may rebind after the
        // like.
        TestServer.await(() -> "1".contentEquals(((TextView) card(activity, "i7plum second").findViewById(R.id.txt_like_num)).getText()));
        assertEquals("0", ((TextView) card(activity, "i7plum first").findViewById(R.id.txt_like_num)).getText().toString());
        // Searching for the exact title returns that post first, and its server-side like count
        // must be 1.
        assertEquals(1, TestServer.api().searchRecommend(2, "i7plum second", 1).execute().body().getData().get(0).getLikes());

        userRow(activity, "i7plum one").findViewById(R.id.txt_action_follow).performClick();
        TestServer.await(() -> texts(activity).contains("已关注"));
        // A second tap undoes the follow, so the followed label must disappear.
        userRow(activity, "i7plum one").findViewById(R.id.txt_action_follow).performClick();
        TestServer.await(() -> !texts(activity).contains("已关注"));

        shadowOf(activity).clearNextStartedActivities();
        userRow(activity, "i7plum one").findViewById(R.id.img).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), user.getComponent().getClassName());
        // i7plum one is the account that published the posts, so its row carries authorId.
        assertEquals(authorId, user.getStringExtra("iUserId"));

        card(activity, "i7plum first").performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivityTest.class.getName(), post.getComponent().getClassName());
        assertEquals(TestServer.api().searchRecommend(2, "i7plum first", 1).execute().body().getData().get(0).getIPostsId(),
                post.getStringExtra("iPostsId"));
    }

    @Test
    public void moreUsersAddOneFooterRowAfterTheUsers() {
        RvFindResultAdapter adapter = new RvFindResultAdapter("k", new ArrayList<>(), new ArrayList<>());
        // List.of is immutable; the ArrayList copy gives the adapter a list it can change. The
        // second argument marks that more users exist.
        adapter.setUsers(new ArrayList<>(List.of(new SearchUserModel(), new SearchUserModel())), true);
        assertEquals(2, adapter.getItemViewType(3));
        assertEquals(4, adapter.getItemViewType(4));
    }
}
