/*
 * Exercises the Mine tab of MainActivity against TestServer: accounts are registered and logged
 * in, and posts are published, collected and followed through the API before openMineTab taps the
 * tab and idles the main looper. mine finds the tab's fragment by its tag, page picks its
 * collections or posts child by the param1 argument, and rows and text read what they show. The
 * tests cover the header counts and both lists with their reloads, answers that arrive after the
 * view is detached, and an avatar picked, uploaded and kept in preferences.
 */
package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.MainActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.model.request.PublicArticleRequestModel;
import com.jalrario.util.JsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The Mine tab: header, my collections and posts, their refresh, and a new avatar from the picker. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentSecondTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Publishes a post as the logged-in user through the app's service; answers its id. */
    public static int publish(String title) throws Exception {
        PublicArticleRequestModel post = new PublicArticleRequestModel();
        PublicArticleRequestModel.CoverBean cover = new PublicArticleRequestModel.CoverBean();
        cover.setsOriginal("cover.png");
        cover.setsThumb("cover.png");
        post.setCover(cover);
        post.setsTitle(title);
        post.setiPostsType(1);
        // The category is the first one the server lists, made a string with + ""; the method
        // answers the new post's id from the publish response.
        post.setiCategoryId(TestServer.api().getCategories().execute().body().getData().get(0).getICategoryId() + "");
        return TestServer.api().publishArticle(post).execute().body().getData().getIPostsId();
    }

    /** A real PNG where the picker leaves its compressed copies, as the picked item of its result. */
    public static Intent pickedImage(int width, int height) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        dir.mkdirs();
        File png = new File(dir, "picked.png");
        // Writes an all-black RGB image of the given size as PNG into the app's external Pictures
        // directory.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia media = new LocalMedia(png.getPath());
        // The compressed path is the same file, and putIntentResult wraps this single item as the
        // picker's result intent.
        media.setCompressPath(png.getPath());
        return PictureSelector.putIntentResult(Collections.singletonList(media));
    }

    /** The bytes of a file the stand-in server serves. */
    public static byte[] download(String url) throws Exception {
        // Opens the URL and returns every byte of the response body.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static MainActivity openMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static MineFragmentSecond mine(MainActivity main) {
        return (MineFragmentSecond) main.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    static MyRecommendFragment page(MineFragmentSecond mine, String type) {
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            // Child pages are told apart by their param1 argument: "1" holds collections and "2"
            // my posts in the tests below.
            if (f instanceof MyRecommendFragment && type.equals(f.getArguments().getString("param1"))) {
                return (MyRecommendFragment) f;
            }
        }
        // null when no child of that type exists yet.
        return null;
    }

    static int rows(MyRecommendFragment f) {
        return ((RecyclerView) f.getView().findViewById(R.id.rcv)).getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsMyHeaderMyPostsAndMyCollections() throws Exception {
        TestServer.register("13080100001", "pw1", "Author");
        LoginResponse author = TestServer.login("13080100001", "pw1");
        int theirs = publish("Their post");
        TestServer.register("13080100002", "pw2", "Mine");
        LoginResponse me = TestServer.login("13080100002", "pw2");
        publish("My post");
        // The second account collects the first account's post and follows its author, so Mine has
        // one collection and one followed account.
        TestServer.api().collectPost(new DoLikeRequestModel(theirs + "", 1)).execute();
        Map<String, Object> follow = new HashMap<>();
        follow.put("iFolloweeId", author.getIUserId());
        follow.put("iType", 1);
        TestServer.api().followUser(follow).execute();

        MainActivity main = openMineTab();
        MineFragmentSecond mine = mine(main);
        // Waiting for the name shows the header has loaded for the logged-in account.
        TestServer.await(() -> "Mine".equals(text(mine.getView(), R.id.txt_name)));
        MyRecommendFragment posts = page(mine, "2");
        TestServer.await(() -> rows(posts) == 1);
        // One header count reflects the single follow made above and the other stays at 0.
        assertEquals("1", text(mine.getView(), R.id.txt_fouces_num));
        assertEquals("0", text(mine.getView(), R.id.txt_follows_num));
        // The logged-in id is kept in the user_id preference.
        assertEquals(me.getIUserId(), MyApplication.spUtils.getString("user_id"));

        // the collections tab loads when it is selected
        ((ViewPager) mine.getView().findViewById(R.id.view_page)).setCurrentItem(0, false);
        MyRecommendFragment collects = page(mine, "1");
        TestServer.await(() -> rows(collects) == 1);
        // two collect changes heard together load page 1 twice; the collection still shows once
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("collects_broadcast"));
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("collects_broadcast"));
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.awaitCalls();
        // The double reload leaves one row, so loading page 1 replaces the list instead of adding
        // to it.
        assertEquals(1, rows(collects));

        // back on my posts, a new post appears when the Mine tab comes back
        ((ViewPager) mine.getView().findViewById(R.id.view_page)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        publish("My second post");
        // Leaving for Home and returning to Mine makes the posts page load again, which brings in
        // the post published meanwhile.
        main.findViewById(R.id.home).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine).findViewById(R.id.root).performClick();
        TestServer.await(() -> rows(posts) == 2);
    }

    @Test
    public void aProfileOrLoginArrivingAfterTheViewIsGoneIsDropped() throws Exception {
        TestServer.register("13080100004", "pw4", "Gone");
        TestServer.login("13080100004", "pw4");
        MainActivity main = openMineTab();
        MineFragmentSecond mine = mine(main);
        TestServer.await(() -> "Gone".equals(text(mine.getView(), R.id.txt_name)));

        // the profile asked for on coming back to the tab, and a login, reach an unbound view
        mine.refreshCurrentPage();
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("login_action"));
        // There are no assertions: the test passes when the pending answers and the login
        // broadcast are handled without throwing after the view is gone.
        TestServer.awaitCalls();
    }

    @Test
    public void avatarPickedOnTheMineTabIsUploadedAndKept() throws Exception {
        TestServer.register("13080100003", "pw3", "Face");
        LoginResponse me = TestServer.login("13080100003", "pw3");
        MainActivity main = openMineTab();
        MineFragmentSecond mine = mine(main);
        TestServer.await(() -> "Face".equals(text(mine.getView(), R.id.txt_name)));

        mine.getView().findViewById(R.id.img_head).performClick();
        // The avatar tap starts the picker for a result, with the picker's pick action.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PictureSelector.ACTION_PICK, pick.intent.getAction());
        Intent result = pickedImage(40, 30);
        // The PNG bytes are read before the result is delivered, since the Pictures directory is
        // emptied afterwards, as the last check shows.
        byte[] png = java.nio.file.Files.readAllBytes(new File(PictureSelector.obtainMultipleResult(result).get(0).getCompressPath()).toPath());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The wait ends when the stored user_info JSON carries a non-empty avatar URL.
        TestServer.await(() -> JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class).getSAvatar().length() > 0);

        String avatar = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class).getSAvatar();
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", me.getIUserId());
        assertEquals(avatar, TestServer.api().getMineHome(map).execute().body().getData().getUser().getSAvatar());
        // The server must serve back exactly the bytes that were picked.
        assertTrue(java.util.Arrays.equals(png, download(avatar)));
        // The copy left in Pictures is removed after the upload.
        assertEquals(0, RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures").listFiles().length);
    }
}
