/*
 * Tests a subject's page through the activity class SubjectDetailsActivityTest and its adapter
 * SubjectDetailsRecycleAdapterTest. publish creates a stub account's posts under a subject name,
 * and open starts the screen for a subject id passed in the iSubjectId extra. The tests check the
 * header text, a first page of one header row plus ten posts, and load-more adding the eleventh
 * post. They also check liking a post (read back with getSubjectRecommendList), copying the share
 * link, and opening the publish screen with the subject. The last tests cover the adapter's insert
 * range and closing the screen while requests are still in flight.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.adapter.SubjectDetailsRecycleAdapterTest;
import com.jalrario.application.MyApplication;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.util.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;



/** A subject's page: its header and posts (with load more), like, share and posting into it. */
@RunWith(RobolectricTestRunner.class)
public class SubjectDetailsActivityTestTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Publishes posts titled prefix1..prefixN with the given theme (a subject's name); the author stays signed in. */
    static String publish(String phone, String theme, String prefix, int n) throws Exception {
        TestServer.register(phone, "secret31", "Poster");
        LoginResponse author = TestServer.login(phone, "secret31");
        String id = null;
        // Posts are numbered from 1, and only the id of the last one (prefix followed by n) is
        // returned. An n of 0 returns null.
        for (int i = 1; i <= n; i++) {
            PublicArticleRequestModel article = new PublicArticleRequestModel();
            article.setsTitle(prefix + i);
            article.setiCategoryId("1");
            article.setiPostsType(1);
            // The theme string is the only thing that ties these posts to the subject the tests
            // open.
            article.setsTheme(theme);
            id = String.valueOf(TestServer.publish(author, article));
        }
        return id;
    }

    private static SubjectDetailsActivityTest open(String subjectId) {
        // The subject id is passed as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailsActivityTest.class).putExtra("iSubjectId", subjectId);
        return Robolectric.buildActivity(SubjectDetailsActivityTest.class, intent).setup().get();
    }

    private static String row(RecyclerView rcv, int position, int id) {
        // Reads a text view from a bound row. It throws a NullPointerException if that row has no
        // view holder.
        return ((TextView) rcv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderAndThePostsLoadThenMoreOnLoadMore() throws Exception {
        publish("13110000301", "城市夜景", "夜景", 11);
        // Subject 7 is the one whose header reads 城市夜景, matching the theme the posts were given.
        SubjectDetailsActivityTest activity = open("7");
        final RecyclerView rcv = activity.findViewById(R.id.rcv);
        // 11 is one header row plus ten posts from page one, which leaves 夜景1 for page two.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 11);
        assertEquals("# 城市夜景", ((TextView) activity.findViewById(R.id.txt_head_name)).getText().toString());
        assertEquals("# 城市夜景", ((TextView) activity.findViewById(R.id.txt_subject_head_name)).getText().toString());
        assertEquals("夜晚的城市灯光", ((TextView) activity.findViewById(R.id.txt_subject_head_content)).getText().toString());
        // Position 1 holds 夜景11, the last post published, so posts run newest first.
        assertEquals("夜景11", row(rcv, 1, R.id.txt_describe));

        assertTrue(TestServer.pull((SmartRefreshLayout) activity.findViewById(R.id.refresh), true));
        // Load-more adds the remaining post: 11 + 1 = 12.
        assertEquals(12, rcv.getAdapter().getItemCount());
        rcv.scrollToPosition(11);
        // Row 11 is off screen, so the test scrolls and waits for it to be bound before reading
        // it.
        TestServer.await(() -> rcv.findViewHolderForAdapterPosition(11) != null);
        assertEquals("夜景1", row(rcv, 11, R.id.txt_describe));
    }

    @Test
    public void aPostIsLikedTheLinkSharedAndThePublishScreenGetsTheSubject() throws Exception {
        publish("13110000302", "手机摄影", "随手拍", 1);
        TestServer.register("13110000303", "secret32", "Liker");
        TestServer.login("13110000303", "secret32");
        SubjectDetailsActivityTest activity = open("6");
        final RecyclerView rcv = activity.findViewById(R.id.rcv);
        // Waits for both the rows and the header title, so neither is read before it has loaded.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 2 && activity.findViewById(R.id.txt_head_name) != null
                && "# 手机摄影".equals(((TextView) activity.findViewById(R.id.txt_head_name)).getText().toString()));
        // The like comes from the Liker account, which was the last one to log in.
        assertEquals("0", row(rcv, 1, R.id.txt_like_num));
        TestServer.click(rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_like));
        TestServer.await(() -> "1".equals(row(rcv, 1, R.id.txt_like_num)));
        Map<String, Object> map = new HashMap<>();
        map.put("iSubjectId", "6");
        map.put("page", 1);
        // Read back from the server, so the like is shown to be stored and not only drawn.
        assertEquals(1, TestServer.api().getSubjectRecommendList(map).execute().body().getData().get(0).getPostsLikeStatus());

        TestServer.click(activity.findViewById(R.id.img_head_right));
        // The share menu is a PopupWindow, found through the application's shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip is a URI that ends in the subject's path.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getUri().toString().endsWith("/subject/6"));

        TestServer.click(activity.findViewById(R.id.img_add_subject));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicaMessageActivity.class.getName(), publish.getComponent().getClassName());
        // The subject travels as a Serializable extra named subject.
        AllSubjectResponseModel subject = (AllSubjectResponseModel) publish.getSerializableExtra("subject");
        assertEquals("6", subject.getISubjectId());
        assertEquals("手机摄影", subject.getSSubjectName());
    }

    @Test
    public void aPageOfPostsIsReportedInsertedWholeAfterTheHeader() {
        // Built directly, with no activity and an empty list.
        SubjectDetailsRecycleAdapterTest adapter = new SubjectDetailsRecycleAdapterTest(true, RuntimeEnvironment.getApplication(), new ArrayList<>());
        // range is filled in when the adapter reports its next insert.
        int[] range = PublicAddSubjectActivityTest.inserted(adapter);
        adapter.addItems(new ArrayList<>(List.of(new RecommendResponseModel(), new RecommendResponseModel())));
        // {1, 2} means two posts were inserted starting at position 1, right after the header.
        assertArrayEquals(new int[]{1, 2}, range);
    }

    @Test
    public void answersThatArriveAfterTheScreenClosedAreDropped() throws Exception {
        publish("13110000304", "萌宠日常", "猫", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailsActivityTest.class).putExtra("iSubjectId", "5");
        // This screen is destroyed right after create, so answers to its requests arrive after it
        // is gone. awaitCalls waits for them to finish.
        Robolectric.buildActivity(SubjectDetailsActivityTest.class, intent).create().destroy();
        TestServer.awaitCalls();

        ActivityController<SubjectDetailsActivityTest> screen = Robolectric.buildActivity(SubjectDetailsActivityTest.class, intent).setup();
        final RecyclerView rcv = screen.get().findViewById(R.id.rcv);
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 2 && rcv.findViewHolderForAdapterPosition(1) != null);
        rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_like).performClick();
        // The like request may still be in flight while the screen is torn down.
        screen.pause().stop().destroy();
        // No assertion follows; the test fails only if a late answer throws.
        TestServer.awaitCalls();
    }
}
