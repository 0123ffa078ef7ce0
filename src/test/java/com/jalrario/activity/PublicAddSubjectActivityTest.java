/*
 * Checks subject picking for a post. Rows and header chips load from the server, and tapping a row
 * finishes with RESULT_OK and the subject in the serializable "subject" extra. A search started
 * with the Enter key opens the search-result screen for a result, carrying searchKey; a follow
 * made there is stored on the server, and the tapped subject is passed back through the picker,
 * which then finishes with it. A plain adapter test checks the insert range that addSubjects
 * reports.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.adapter.AllSubjectAdapter;
import com.jalrario.model.AllSubjectResponseModel;
import com.wefika.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Picking a subject for a post: from the server's list, its header chips, or a search. */
@RunWith(RobolectricTestRunner.class)
public class PublicAddSubjectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Needs a view holder bound at that position; if the row is not laid out, the lookup returns
     * null and this throws.
     */
    private static TextView title(RecyclerView rcv, int position) {
        return rcv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_subject_title);
    }

    @Test
    public void aSubjectTappedInTheListIsReturned() throws Exception {
        PublicAddSubjectActivity activity = Robolectric.buildActivity(PublicAddSubjectActivity.class).setup().get();
        final RecyclerView rcv = activity.findViewById(R.id.rcv);
        final FlowLayout chips = activity.findViewById(R.id.flow);
        // The await needs both the list and the chips to hold more than one entry before the first
        // of each is compared.
        TestServer.await(() -> rcv.getAdapter().getItemCount() > 1 && chips.getChildCount() > 1);
        assertEquals("美食日记", title(rcv, 0).getText().toString());
        assertEquals("美食日记", ((TextView) chips.getChildAt(0)).getText().toString());

        // A tap on position 1 must return the subject with id "2".
        TestServer.click(rcv.findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AllSubjectResponseModel picked = (AllSubjectResponseModel) shadow.getResultIntent().getSerializableExtra("subject");
        assertEquals("2", picked.getISubjectId());
        assertEquals("周末去哪儿", picked.getSSubjectName());
    }

    @Test
    public void aSearchedSubjectIsFollowedThenReturnedThroughTheSearchScreen() throws Exception {
        TestServer.register("13110000201", "secret21", "Searcher");
        TestServer.login("13110000201", "secret21");
        PublicAddSubjectActivity pick = Robolectric.buildActivity(PublicAddSubjectActivity.class).setup().get();
        EditText search = pick.findViewById(R.id.edt_search);
        search.setText("读书");
        // The Enter key starts the search, which opens the result screen for a result instead of
        // filtering in place.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent started = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals("读书", started.getStringExtra("searchKey"));

        AddSubjectSearchResultActivity result = Robolectric.buildActivity(AddSubjectSearchResultActivity.class, started).setup().get();
        final RecyclerView rcv = result.findViewById(R.id.rcv);
        // Exactly one subject matches the search "读书".
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 1);
        assertEquals("读书笔记", title(rcv, 0).getText().toString());
        final TextView follow = rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_action_follow);
        assertEquals("关注", follow.getText().toString());
        // The tap goes to the lin_action_follow container, while the label checked is
        // txt_action_follow inside it.
        TestServer.click(rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_action_follow));
        TestServer.await(() -> "已关注".equals(follow.getText().toString()));
        Map<String, String> id = new HashMap<>();
        id.put("id", "4");
        // getSubjectDetail for id 4 returns followStatus 1, so the follow was saved on the server.
        assertEquals(1, TestServer.api().getSubjectDetail(id).execute().body().getData().getFollowStatus());

        // A tap on the row body, not on its follow control, picks the subject and sets the result.
        TestServer.click(rcv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Robolectric does not pass results between these activities by itself, so receiveResult
        // hands the result screen's intent to the picker as onActivityResult would.
        shadowOf(pick).receiveResult(started, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(pick.isFinishing());
        AllSubjectResponseModel picked = (AllSubjectResponseModel) shadowOf(pick).getResultIntent().getSerializableExtra("subject");
        assertEquals("4", picked.getISubjectId());
        // The returned subject carries isFollow 1, so the follow made on the search screen travels
        // with it.
        assertEquals(1, picked.getIsFollow());
    }

    /** The range the adapter reports inserted, as the list view reads it. */
    static int[] inserted(RecyclerView.Adapter<?> adapter) {
        // Starts at {-1, 0}, so an unchanged array means no insert was reported; only the latest
        // insert is kept.
        int[] range = {-1, 0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                range[0] = start;
                range[1] = count;
            }
        });
        return range;
    }

    @Test
    public void aPageOfSubjectsIsReportedInsertedWhole() {
        AllSubjectAdapter adapter = new AllSubjectAdapter(new ArrayList<>(List.of(new AllSubjectResponseModel())));
        int[] range = inserted(adapter);
        // The adapter starts with one item, and adding two reports start 1, count 2. The insert
        // begins after the existing items and covers the whole page in one notification.
        adapter.addSubjects(new ArrayList<>(List.of(new AllSubjectResponseModel(), new AllSubjectResponseModel())));
        assertArrayEquals(new int[]{1, 2}, range);
    }
}
