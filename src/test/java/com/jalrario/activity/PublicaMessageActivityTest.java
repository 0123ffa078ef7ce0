/*
 * Drives the article compose screen. It is a RecyclerView whose row 0 is the header (title, cover,
 * keywords, category), and whose later rows are text cells and picture cells. Pictures come back
 * as PictureSelector results under request code 2121 for the cover and 188 for body pictures. The
 * tests cover publish checks, retrying a failed picture upload, keyword and category screens, the
 * share popup, where a new picture lands relative to the cursor, and dropping a pick for a row
 * scrolled out of view. Helpers write real PNG files to the cache dir, answer pickers, and read
 * posts back through the feed and detail endpoints.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.InterestModel;
import com.jalrario.model.RecommendResponseModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.wefika.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Writes and publishes an article on the compose screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PublicaMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void publishesCoverTitleTextAndImagesRetryingAFailedImage() throws Exception {
        // The login helper only forwards the phone and nick to TestServer.account.
        login("13090000001", "Writer");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        // pickCover returns once the cover upload has produced an http URL.
        pickCover(activity, png("cover", 30, 40));
        title(activity).setText("A walk by the river");
        // Row 1 is the first body text cell, below the header.
        row(activity, 1).findViewById(R.id.edt).performClick();
        ((EditText) row(activity, 1).findViewById(R.id.edt)).setText("The water was calm.");

        // the cursor sits in the new empty row below; two pictures, the first not yet a real image
        File broken = new File(png("broken", 10, 10).getParent(), "broken.png");
        // png first writes a valid broken.png, creating the folder on the way; the file is then
        // overwritten with plain text, so its upload fails.
        new FileOutputStream(broken).write("not an image yet".getBytes(StandardCharsets.UTF_8));
        touch(row(activity, 2).findViewById(R.id.edt));
        activity.findViewById(R.id.txt_add_image).performClick();
        // Both files arrive under the body request code. The await needs row 2 (the broken file)
        // to show its refresh icon and row 4 ("bridge") to have it GONE, meaning one upload failed
        // and one succeeded.
        pick(activity, 188, broken, png("bridge", 20, 20));
        TestServer.await(() -> row(activity, 2).findViewById(R.id.img_refresh).isShown()
                && row(activity, 4).findViewById(R.id.img_refresh).getVisibility() == View.GONE);

        // the failed picture is retried from its row once the file is a real image
        writePng(broken, 12, 12);
        // Once the file is a valid PNG, the refresh click uploads it again, and a GONE icon marks
        // success.
        row(activity, 2).findViewById(R.id.img_refresh).performClick();
        TestServer.await(() -> row(activity, 2).findViewById(R.id.img_refresh).getVisibility() == View.GONE);

        // Every test here that publishes sets a category before the publish click.
        chooseCategory(activity);
        activity.findViewById(R.id.lin_public).performClick();
        TestServer.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        RecommendResponseModel post = findInFeed("A walk by the river");
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", post.getIPostsId());
        DetaisHeaderModel detail = TestServer.api().getDetail(map).execute().body().getData();
        List<DetaisHeaderModel.TContentBean> cells = detail.getTContent();
        // Three cells: the text and two images. The header and the empty text rows between and
        // after the pictures do not appear as cells.
        assertEquals(3, cells.size());
        assertEquals("The water was calm.", cells.get(0).getText());
        // Both images now hold http URLs, so the local paths were replaced by upload results
        // before publishing.
        assertTrue(cells.get(1).getImage().startsWith("http"));
        assertTrue(cells.get(2).getImage().startsWith("http"));
    }


    @Test
    public void refusesAMissingCoverOrTitleAndAsksBeforeLeaving() throws Exception {
        login("13090000002", "Drafter");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        ((EditText) row(activity, 1).findViewById(R.id.edt)).setText("Words not yet saved");
        // Body text alone does not pass: with no cover, the cover toast comes first.
        activity.findViewById(R.id.lin_public).performClick();
        assertEquals("请设置封面", ShadowToast.getTextOfLatestToast());
        // a cover the server refuses is not kept
        File notImage = png("not-image", 1, 1);
        // The valid PNG that png wrote is overwritten with text, so the server refuses this cover
        // upload.
        java.nio.file.Files.write(notImage.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        row(activity, 0).findViewById(R.id.lin_add).performClick();
        pick(activity, 2121, notImage);
        TestServer.awaitCalls();
        activity.findViewById(R.id.lin_public).performClick();
        // The same cover toast after the refused upload shows that no cover was kept.
        assertEquals("请设置封面", ShadowToast.getTextOfLatestToast());
        pickCover(activity, png("cover2", 30, 40));
        activity.findViewById(R.id.lin_public).performClick();
        // With a cover set, the title toast follows, so the cover is checked before the title.
        assertEquals("请设置标题", ShadowToast.getTextOfLatestToast());

        // The back arrow opens a confirm dialog: txt_ok closes it and keeps the screen, while
        // txt_cancel finishes the screen.
        activity.findViewById(R.id.lin_na_left).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定离开？这篇内容将无法保存哦", ((TextView) ask.findViewById(R.id.txt_message)).getText().toString());
        ask.findViewById(R.id.txt_ok).performClick(); // 继续发布
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.lin_na_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick(); // 不发布了
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordsAndCategoryChosenOnTheirScreensGoOnTheArticle() throws Exception {
        login("13090000003", "Tagger");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        pickCover(activity, png("cover3", 30, 40));
        title(activity).setText("Dumplings at dawn");

        // Keywords are entered on their own screen, opened for a result from the header row.
        row(activity, 0).findViewById(R.id.lin_add_key).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        AddKeyWordActivity keys = Robolectric.buildActivity(AddKeyWordActivity.class, opened.intent).setup().get();
        for (String key : new String[]{"dumpling", "breakfast"}) {
            keys.findViewById(R.id.lin_add_key).performClick();
            // The main looper is idled so the dialog and its focus request have run before the
            // focus check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText field = dialog.findViewById(R.id.edt_key);
            assertTrue(field.hasFocus());
            field.setText(key);
            dialog.findViewById(R.id.txt_ok).performClick();
        }
        keys.findViewById(R.id.right_button).performClick();
        // The keywords screen's result code and intent are handed back by hand, as Robolectric
        // does not deliver them.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());
        // The keywords show in the order added, joined by one space.
        assertEquals("dumpling breakfast", ((TextView) row(activity, 0).findViewById(R.id.txt_key_word)).getText().toString());

        row(activity, 0).findViewById(R.id.lin_add_category).performClick();
        opened = shadowOf(activity).getNextStartedActivityForResult();
        PublicAddInterestActivity categories = Robolectric.buildActivity(PublicAddInterestActivity.class, opened.intent).setup().get();
        FlowLayout chips = categories.findViewById(R.id.flow_interest);
        // The chips must go past one, and index 1 is picked so the choice is not simply the first
        // category.
        TestServer.await(() -> chips.getChildCount() > 1);
        String chosen = ((TextView) chips.getChildAt(1)).getText().toString();
        chips.getChildAt(1).performClick();
        categories.findViewById(R.id.right_button).performClick();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals(chosen, ((TextView) row(activity, 0).findViewById(R.id.txt_category)).getText().toString());

        activity.findViewById(R.id.lin_public).performClick();
        TestServer.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", findInFeed("Dumplings at dawn").getIPostsId());
        String themes = String.valueOf(TestServer.api().getDetail(map).execute().body().getData().getThemes());
        // The themes are compared as a string, so each keyword must appear as an sTheme entry; the
        // string is also the failure message.
        assertTrue(themes, themes.contains("sTheme=dumpling}") && themes.contains("sTheme=breakfast}"));
    }

    @Test
    public void thePublishedArticleIsSharedFromThePopupByItsLink() throws Exception {
        login("13090000004", "Sharer");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        pickCover(activity, png("cover4", 30, 40));
        title(activity).setText("Lanterns over the lake");
        chooseCategory(activity);
        activity.findViewById(R.id.lin_public).performClick();
        TestServer.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // Publishing opens a share popup; its copy item puts the link on the clipboard as a URI.
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getUri().toString();
        // The expected link is the base URL from TestServer.start plus "/wv/" plus the post id
        // found in the feed.
        assertEquals(TestServer.start().baseUrl() + "/wv/" + findInFeed("Lanterns over the lake").getIPostsId(), link);
        // Copying closes the popup and also finishes the screen.
        assertFalse(pop.isShowing());
        assertTrue(activity.isFinishing());
    }


    @Test
    public void aPictureAtTheStartOfAParagraphAfterAnEarlierInsertLandsAboveThatParagraph() throws Exception {
        login("13090000005", "Layout");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        ((EditText) row(activity, 1).findViewById(R.id.edt)).setText("Alpha");
        // Touching row 2 places the cursor in the empty row that follows "Alpha".
        touch(row(activity, 2).findViewById(R.id.edt));
        activity.findViewById(R.id.txt_add_image).performClick();
        pick(activity, 188, png("first", 10, 10), png("second", 10, 10));
        // rows: Alpha, first, (blank), second, (blank); the user writes in the blank between the pictures
        EditText gamma = row(activity, 3).findViewById(R.id.edt);
        gamma.setText("Gamma");
        touch(gamma);
        // The cursor sits at offset 0 of "Gamma", so the picture is placed before that paragraph,
        // not after it.
        gamma.setSelection(0);
        activity.findViewById(R.id.txt_add_image).performClick();
        pick(activity, 188, png("third", 10, 10));

        // a blank row keeps the two pictures apart, the new one sits right above Gamma
        assertEquals("", ((EditText) row(activity, 3).findViewById(R.id.edt)).getText().toString());
        // Gamma has moved from row 3 to row 5; findViewById returns non-null for img only on a
        // picture cell, so row 4 is the new picture and row 6 is "second".
        assertTrue(row(activity, 4).findViewById(R.id.img) != null);
        assertEquals("Gamma", ((EditText) row(activity, 5).findViewById(R.id.edt)).getText().toString());
        assertTrue(row(activity, 6).findViewById(R.id.img) != null);
    }

    @Test
    public void typingInsideARowKeepsTheCursorThere() throws Exception {
        login("13090000008", "Typist");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        EditText text = row(activity, 1).findViewById(R.id.edt);
        text.setText("abcd");
        text.setSelection(2);
        // Inserting "x" at offset 2 of "abcd" gives "abxcd", and the cursor moves from 2 to 3 with
        // the insert rather than jumping elsewhere.
        text.getText().insert(2, "x");
        assertEquals("abxcd", text.getText().toString());
        assertEquals(3, text.getSelectionStart());
    }

    @Test
    public void picturesPickedAfterAPictureScrolledAwayKeepABlankRowBetweenAndAPickForARowScrolledAwayIsDropped() throws Exception {
        login("13090000021", "Scroller");
        PublicaMessageActivity activity = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        ((EditText) row(activity, 1).findViewById(R.id.edt)).setText("Alpha");
        touch(row(activity, 2).findViewById(R.id.edt));
        activity.findViewById(R.id.txt_add_image).performClick();
        pick(activity, 188, png("one", 10, 10), png("two", 10, 10));
        // rows: Alpha, one, (blank), two, (blank); the first blank goes to the top, "one" out of view
        rcv.scrollBy(0, row(activity, 3).getTop());
        assertTrue(rcv.findViewHolderForAdapterPosition(2) == null);
        // The holder is used directly here, because row() would scroll row 3 back into place.
        touch(rcv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.edt));
        activity.findViewById(R.id.txt_add_image).performClick();
        pick(activity, 188, png("three", 10, 10));
        // There were six rows (header, Alpha, one, blank, two, blank); the pick adds two, a blank
        // and "three", for eight, with the blank at row 3 and the picture at row 4.
        assertEquals(8, rcv.getAdapter().getItemCount());
        assertEquals("", ((EditText) row(activity, 3).findViewById(R.id.edt)).getText().toString());
        assertTrue(row(activity, 4).findViewById(R.id.img) != null);

        // the focused row is scrolled away when the picker answers: nothing is added
        row(activity, 7);
        assertTrue(rcv.findViewHolderForAdapterPosition(3) == null);
        activity.findViewById(R.id.txt_add_image).performClick();
        pick(activity, 188, png("four", 10, 10));
        // The count stays at eight: the pick for the scrolled-away row added nothing.
        assertEquals(8, rcv.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    static void login(String phone, String nick) throws Exception {
        TestServer.account(phone, nick);
    }

    /**
     * Scrolls to the position and idles the main looper so layout runs and a holder exists. The
     * scroll stays in effect after the call, which the scrolling test relies on.
     */
    static View row(PublicaMessageActivity activity, int position) {
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        rcv.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cover the screen will publish: the local file until the upload has answered. */
    static String coverUrl(PublicaMessageActivity activity) {
        // Reads the private articleHead field by reflection. String.valueOf turns a null URL into
        // "null", so startsWith("http") stays false until one is set.
        try {
            java.lang.reflect.Field f = PublicaMessageActivity.class.getDeclaredField("articleHead");
            f.setAccessible(true);
            return String.valueOf(((com.jalrario.model.PublicHeadModel) f.get(activity)).getImageUrl());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static EditText title(PublicaMessageActivity activity) {
        // The title is the edit text in header row 0.
        return row(activity, 0).findViewById(R.id.edt);
    }

    static void touch(View view) {
        // Sends a down and an up at (1,1) with the same timestamp, which the view handles as a
        // tap.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void pickCover(PublicaMessageActivity activity, File file) throws Exception {
        // The cover picker opens from lin_add and is answered under request code 2121.
        row(activity, 0).findViewById(R.id.lin_add).performClick();
        pick(activity, 2121, file);
        TestServer.await(() -> coverUrl(activity).startsWith("http"));
    }

    /** Answers the picker the screen just opened with these files, as the picker library does. */
    static void pick(Activity activity, int requestCode, File... files) {
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The picker action and request code are checked first, so a picker opened for the wrong
        // purpose fails here rather than being answered.
        assertEquals(PictureSelector.ACTION_PICK, opened.intent.getAction());
        assertEquals(requestCode, opened.requestCode);
        List<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = new LocalMedia(f.getPath());
            // The compress path is set to the original file, so it gives the same file whichever
            // path the screen reads.
            media.setCompressPath(f.getPath());
            picked.add(media);
        }
        // putIntentResult packs the list into a result intent the way the picker library returns
        // it.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Opens the category screen from the header and answers it with the server's first category. */
    static void chooseCategory(PublicaMessageActivity activity) throws Exception {
        row(activity, 0).findViewById(R.id.lin_add_category).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The server's first category is fetched through the API and passed as the "category"
        // extra, so the category screen is never built.
        InterestModel category = TestServer.api().getCategories().execute().body().getData().get(0);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("category", category));
    }

    static RecommendResponseModel findInFeed(String title) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Only one page of 100 is read; a title not in that page ends in the AssertionError below.
        map.put("page", 1);
        map.put("pageSize", 100);
        for (RecommendResponseModel m : TestServer.api().getRecommend(map).execute().body().getData()) {
            if (title.equals(m.getSTitle())) return m;
        }
        throw new AssertionError("not in the feed: " + title);
    }

    static File png(String name, int w, int h) throws IOException {
        // Files go under the app cache dir in "picked"; mkdirs creates the folder on first use and
        // does nothing after.
        File dir = new File(MyApplication.appContext.getCacheDir(), "picked");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        writePng(f, w, h);
        return f;
    }

    static void writePng(File f, int w, int h) throws IOException {
        // Raw scanlines: each row is one filter byte plus 3 bytes per RGB pixel. For example,
        // w=10, h=10 gives 31 bytes per row and 310 in all.
        byte[] raw = new byte[(w * 3 + 1) * h];
        // i % (w*3+1) == 0 marks the first byte of each row, which is set to filter 0; every pixel
        // byte gets the same value.
        for (int i = 0; i < raw.length; i++) raw[i] = (byte) (i % (w * 3 + 1) == 0 ? 0 : 0x5a);
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        // The buffer is raw.length + 64 bytes, and copyOf cuts it to the length deflate returned.
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The eight-byte PNG signature comes first.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream ih = new DataOutputStream(ihdr);
        ih.writeInt(w);
        ih.writeInt(h);
        // After width and height come bit depth 8, colour type 2 (RGB), and compression, filter
        // and interlace all 0, as the PNG header requires.
        ih.write(new byte[]{8, 2, 0, 0, 0});
        // The chunk order is IHDR, IDAT, IEND.
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        // The file is overwritten whole, which the retry test uses to turn a text file into a real
        // image.
        try (FileOutputStream fo = new FileOutputStream(f)) {
            fo.write(out.toByteArray());
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        // Each chunk is a big-endian length (DataOutputStream writes big-endian), the type, the
        // data, then a CRC32 over type and data only, not the length.
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The cast keeps the low 32 bits of the CRC, which writeInt writes big-endian.
        o.writeInt((int) crc.getValue());
    }
}
