/*
 * Tests four Settings actions. The cache clear is checked through its confirmation dialog, toast
 * and the files it must delete. The about entry must open the web screen on the about page. A
 * signed-in user's phone is prefilled in feedback, and a submitted message reaches the server.
 * Feedback is refused without content or a contact. Each test builds a fresh SettingActivity
 * through open.
 */
package com.jalrario.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.FeedbackActivity;
import com.jalrario.activity.WebViewActivity;
import com.jalrario.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Settings: clear the cache, the about page, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Kept to read the feedback entries the server has received.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * setup runs create, start and resume, so the returned screen is ready for clicks.
     */
    static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void clearCacheEmptiesTheCacheDirsAfterConfirming() throws Exception {
        // With storage reported as mounted, getExternalCacheDir returns a directory instead of
        // null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity setting = open();
        // Placed in a subdirectory, so the clear must reach nested files and not only top-level
        // ones.
        File cached = new File(setting.getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        // createNewFile returning true proves the file was absent before and now exists.
        assertTrue(cached.createNewFile());
        File external = new File(setting.getExternalCacheDir(), "external.bin");
        assertTrue(external.createNewFile());

        setting.findViewById(R.id.lin_clear_data).performClick();
        // The latest dialog is the confirmation opened by the click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存？", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
        // Waits for both the success toast and the dismissed dialog before looking at the files.
        TestServer.await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());
        assertFalse(cached.exists());
        assertFalse(external.exists());
    }

    @Test
    public void aboutOpensTheAboutPageInTheWebScreen() {
        SettingActivity setting = open();
        setting.findViewById(R.id.lin_about).performClick();
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("关于青柠", ((TextView) web.findViewById(R.id.header_name)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix is compared, since the appversion value follows the build.
        assertTrue(url, url.startsWith("https://m.app-host.example/html/about.html?appversion="));
    }

    @Test
    public void feedbackIsSentWithThePrefilledPhone() throws Exception {
        TestServer.register("13080500001", "pw", "Critic");
        // Logging in gives the feedback screen a known phone to prefill.
        TestServer.login("13080500001", "pw");
        SettingActivity setting = open();
        setting.findViewById(R.id.lin_faceback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("13080500001", ((EditText) feedback.findViewById(R.id.edt_phone)).getText().toString());

        ((EditText) feedback.findViewById(R.id.edt)).setText("The fans list is great");
        // The right header button submits; the screen finishes after a successful send.
        feedback.findViewById(R.id.right_button).performClick();
        TestServer.await(feedback::isFinishing);
        // The last entry is the one just sent, since entries accumulate across the server's life.
        Map<String, Object> sent = server.feedback().get(server.feedback().size() - 1);
        assertEquals("The fans list is great", sent.get("tContent"));
        assertEquals("13080500001", sent.get("sTel"));
    }

    @Test
    public void feedbackNeedsContentAndOneWayToReplyBeforeItIsSent() throws Exception {
        // No login here, so no contact is prefilled and the second check hits the contact rule.
        SettingActivity setting = open();
        setting.findViewById(R.id.lin_faceback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // Counted before the attempts so any send would show as a larger size.
        int before = server.feedback().size();

        feedback.findViewById(R.id.right_button).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt)).setText("No way to reach me");
        feedback.findViewById(R.id.right_button).performClick();
        assertEquals("至少填一种联系方式", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work, so a delayed finish or send would happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isFinishing());
        assertEquals(before, server.feedback().size());
    }
}
