/*
 * Tests a video post opened through the app's routing. One video post and 21 related posts share a
 * tag, and a media URL is attached to the main post. The test checks the player's URL, the author
 * shown in the header, a like from the detail bar that the server records, and ten more related
 * items per load-more. It then delivers a new Intent carrying only a post id and checks that the
 * same activity switches video and resets its list.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.LoginResponse;
import com.jalrario.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Watching a video post (IntentRouter.openRecommend → VideoActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Kept from setUp to build media URLs and attach them to posts by id.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void setsThePlayerUpLikesThePostFromTheDetailBarAndLoadsMore() throws Exception {
        LoginResponse author = TestServer.account("13060002001", "Filmer62");
        String id = DetailTestData.publish(author, "Video post 62", "About the clip", "#film62", 2);
        for (int i = 0; i < 21; i++) {
            DetailTestData.publish(author, "Related 62-" + i, "Other clip", "#film62", 2);
        }
        String media = server.baseUrl() + "/files/clip62.mp4";
        // Media is attached by the post's numeric id, so the string id is parsed first.
        server.attachMedia(Integer.parseInt(id), media);
        LoginResponse viewer = TestServer.account("13060002002", "Viewer62");

        Intent intent = DetailTestData.open(DetailTestData.card("Video post 62"));
        // Type 2, the last argument of publish, is the kind this route sends to VideoActivity.
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = screen.get();
        assertEquals(media, activity.jzVideo.getCurrentUrl());
        TestServer.await(() -> "Filmer62".equals(DetailTestData.text(activity.headerView, R.id.txt_profile_name)));

        TestServer.click(activity.linLike);
        TestServer.await(() -> "1".equals(activity.txtLinLike.getText().toString()));
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", id);
        assertEquals(1, TestServer.api().getDetail(map).execute().body().getData().getPostsLikeStatus());

        // firstPage records whatever the first load produced, rather than a fixed count, and
        // serves as the base for the paging checks.
        TestServer.await(() -> activity.adapter.getItemCount() > 2);
        int firstPage = activity.adapter.getItemCount();
        assertTrue(TestServer.pull(activity.findViewById(R.id.refresh), true));
        // One load-more adds exactly ten related posts; the second only needs to add some, since
        // fewer remain.
        assertEquals(firstPage + 10, activity.adapter.getItemCount());
        assertTrue(TestServer.pull(activity.findViewById(R.id.refresh), true));
        assertTrue(activity.adapter.getItemCount() > firstPage + 10);

        // Reused for a post named by id alone: that post's video and first page are shown.
        String other = DetailTestData.publish(author, "Video post 62b", "Another clip", "#film62", 2);
        server.attachMedia(Integer.parseInt(other), media + "?b");
        screen.newIntent(new Intent().putExtra("iPostsId", other));
        // The ?b suffix tells the second clip's URL apart from the first.
        TestServer.await(() -> (media + "?b").equals(activity.jzVideo.getCurrentUrl()));
        // Waits for outstanding requests so the item count is final; matching firstPage shows the
        // earlier pages were dropped.
        TestServer.awaitCalls();
        assertEquals(firstPage, activity.adapter.getItemCount());
    }
}
