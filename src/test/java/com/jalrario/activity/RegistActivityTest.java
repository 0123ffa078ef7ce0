/*
 * Covers both registration screens and the agreement links against the StubServer that starts for
 * each test. The main test follows the login screen's register link and requests an SMS code,
 * which it reads back from the server. It waits out the 61-second button lock and submits the
 * code, which reaches RegistFianlyActivity with the phone number. It then picks an avatar and
 * submits a nickname, password and sex. Afterwards it checks the token and user JSON saved in
 * MyApplication.spUtils, and that the avatar the server stored ends with the uploaded file name.
 * Other tests cover a too-short phone number and check that each agreement link opens
 * WebViewActivity with its title and URL.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.fragment.MineFragmentSecondTest;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.server.StubServer;
import com.jalrario.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Registering from the login screen's link (SMS code, its check, nickname, password, avatar) and the agreement links. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    /**
     * Kept so the tests can read back the code the stub recorded for a phone number.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void registerWithCodeAndAvatarLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.click(login.findViewById(R.id.txt_register));
        // The register screen is built from the intent the login screen actually started, so any
        // extras that screen passes are carried over.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        final String phone = "13121000001";
        ((EditText) regist.findViewById(R.id.et_account)).setText(phone);
        TextView getCode = regist.findViewById(R.id.txt_get_code);
        TestServer.click(getCode);
        // The code is sent asynchronously, and lastCode stays null until the stub has handled the
        // request.
        TestServer.await(() -> server.lastCode(phone) != null);
        assertFalse(getCode.isEnabled());
        // Moving the looper 61 seconds ahead lets the countdown finish, after which the button is
        // enabled again with the 重新获取 label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());

        ((EditText) regist.findViewById(R.id.et_pwd)).setText(server.lastCode(phone));
        // The SMS code was typed into et_pwd, which on this screen is the code field.
        TestServer.click(regist.findViewById(R.id.btn_regist));
        TestServer.await(regist::isFinishing);
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("sTel"));

        RegistFianlyActivity fianly = Robolectric.buildActivity(RegistFianlyActivity.class, next).setup().get();
        TestServer.click(fianly.findViewById(R.id.img_head));
        ShadowActivity.IntentForResult pick = shadowOf(fianly).getNextStartedActivityForResult();
        // receiveResult returns a 4x4 picked image as the gallery's OK result, and the screen then
        // uploads it.
        shadowOf(fianly).receiveResult(pick.intent, Activity.RESULT_OK, MineFragmentSecondTest.pickedImage(4, 4));
        // avatarModel is private, so it is read by reflection. It becomes non-null once the upload
        // answer arrives.
        Field avatar = RegistFianlyActivity.class.getDeclaredField("avatarModel");
        avatar.setAccessible(true);
        TestServer.await(() -> get(avatar, fianly) != null);

        ((EditText) fianly.findViewById(R.id.et_account)).setText("Newcomer");
        ((EditText) fianly.findViewById(R.id.et_pwd)).setText("pass12");
        TestServer.click(fianly.findViewById(R.id.radio_man));
        TestServer.click(fianly.findViewById(R.id.btn_regist));
        TestServer.await(fianly::isFinishing);

        // A non-empty token and a stored user_info show that the new account was signed in on the
        // device.
        assertTrue(MyApplication.spUtils.getString("token").length() > 0);
        LoginResponse stored = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        assertEquals("Newcomer", stored.getSNick());
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", MyApplication.spUtils.getString("user_id"));
        MineHeaderModel home = TestServer.api().getMineHome(map).execute().body().getData();
        String filename = ((UploadImageResponseModel) get(avatar, fianly)).getFilename();
        // endsWith allows for anything the server puts in front of the file name.
        assertTrue(home.getUser().getSAvatar().endsWith(filename));
    }

    @Test
    public void anInvalidNumberClosesTheLoadingDialog() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_account)).setText("1312");
        TestServer.click(regist.findViewById(R.id.txt_get_code));
        // idle runs the queued main-thread work, so the dialog can both show and be dismissed
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        // The dialog must exist but be closed, so rejecting the short number does not leave the
        // loading dialog up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinksOnLoginAndRegisterOpenTheirPages() {
        List<String> opened = new ArrayList<>();
        // last keeps the final intent so the WebView page can be built from it after the loop.
        Intent last = null;
        for (Activity screen : new Activity[]{Robolectric.buildActivity(LoginActivity.class).setup().get(),
                Robolectric.buildActivity(RegistActivity.class).setup().get()}) {
            TextView agreement = screen.findViewById(R.id.txt_agreement);
            Spanned text = (Spanned) agreement.getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                // Calling onClick directly runs the span's handler without any touch on the text.
                link.onClick(agreement);
                last = shadowOf(screen).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), last.getComponent().getClassName());
                // Each entry pairs the link text with the title extra, so any mismatch shows up in
                // the joined string.
                opened.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + "=" + last.getStringExtra("title"));
            }
        }
        // Two links on each screen, in text order: the register agreement, then the privacy
        // policy.
        assertEquals("[注册协议=注册协议, 隐私政策=隐私政策, 注册协议=注册协议, 隐私政策=隐私政策]", opened.toString());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, last).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.header_name)).getText().toString());
        // The WebView must load exactly the urlStr extra it was given.
        assertEquals(last.getStringExtra("urlStr"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError, so callers such as the
     * await condition need no try block and a failed read fails the test.
     */
    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
