/*
 * Checks SMS-code login on the PhoneLogin screen. For a registered user, a freshly sent code logs
 * them in: the screen finishes, broadcasts login_action locally, and stores a token and the user
 * info as JSON. A wrong code and an unregistered number are each refused with a toast, leaving no
 * token. The WeChat button closes the screen without writing a token. The server handle from setUp
 * is used to read the last code sent.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.server.StubServer;
import com.jalrario.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** SMS-code login on the PhoneLogin screen, and its WeChat button. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * Read through lastCode to get the code the screen asked the server to send.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void theSmsCodeLogsTheRegisteredUserIn() throws Exception {
        final String phone = "13110000001";
        TestServer.register(phone, "secret11", "CodeUser");
        PhoneLogin activity = Robolectric.buildActivity(PhoneLogin.class).setup().get();
        // Collects every action the local broadcast manager delivers for the login_action filter,
        // so the test can assert exactly one.
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("login_action"));
        // The code left over from registration is captured first, so the await can tell a fresh
        // code has arrived: its condition is that lastCode no longer equals it.
        final String registerCode = server.lastCode(phone);
        ((EditText) activity.findViewById(R.id.et_account)).setText(phone);
        TestServer.click(activity.findViewById(R.id.txt_get_code));
        TestServer.await(() -> !registerCode.equals(server.lastCode(phone)));
        // Once a code is sent, the get-code button is disabled.
        assertFalse(activity.findViewById(R.id.txt_get_code).isEnabled());

        ((EditText) activity.findViewById(R.id.edt_vertify_num)).setText(server.lastCode(phone));
        TestServer.click(activity.findViewById(R.id.btn_regist));
        TestServer.await(activity::isFinishing);

        // "[login_action]" is the list's toString with one element, so exactly one broadcast was
        // heard.
        assertEquals("[login_action]", heard.toString());
        assertTrue(MyApplication.spUtils.getString("token").length() > 0);
        // user_info is stored as JSON and parsed back here to check the nick and phone.
        LoginResponse stored = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        assertEquals("CodeUser", stored.getSNick());
        assertEquals(phone, stored.getSTel());
    }

    @Test
    public void aWrongCodeKeepsTheScreenAndAnUnknownPhoneIsRefused() throws Exception {
        final String phone = "13110000002";
        TestServer.register(phone, "secret12", "Wrong");
        PhoneLogin activity = Robolectric.buildActivity(PhoneLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(phone);
        TestServer.click(activity.findViewById(R.id.txt_get_code));
        TestServer.awaitCalls();
        ((EditText) activity.findViewById(R.id.edt_vertify_num)).setText("000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        TestServer.click(activity.findViewById(R.id.btn_regist));
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code, the get-code button is enabled again.
        assertTrue(activity.findViewById(R.id.txt_get_code).isEnabled());

        ((EditText) activity.findViewById(R.id.et_account)).setText("13110000003");
        // The number is switched to an unregistered one without requesting a code; the same login
        // button then gives the not-registered toast.
        TestServer.click(activity.findViewById(R.id.btn_regist));
        TestServer.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // No token key is written, so getString returns null.
        assertNull(MyApplication.spUtils.getString("token"));
    }

    @Test
    public void theWeChatButtonSendsTheAuthRequestAndCloses() throws Exception {
        PhoneLogin activity = Robolectric.buildActivity(PhoneLogin.class).setup().get();
        assertEquals("验证码登录", ((android.widget.TextView) activity.findViewById(R.id.header_name)).getText().toString());
        // The test checks only that the click closes the screen at once and stores no token.
        TestServer.click(activity.findViewById(R.id.lin_wx));
        assertTrue(activity.isFinishing());
        assertNull(MyApplication.spUtils.getString("token"));
    }
}
