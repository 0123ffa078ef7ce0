/*
 * Drives the login screen against the test server. The success test registers an account and
 * listens for the local login_action broadcast. It fills both fields, clicks login and waits for
 * the screen to finish. It then checks the stored token, user id and cached user JSON, and
 * confirms the server reports the registered nickname. The failure test clicks with no account,
 * then with no password, then with a wrong password, reading the toast each time. It then checks
 * that the screen stays open and no token is stored.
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
import com.jalrario.model.MineHeaderModel;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Logs in through the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void loginStoresTheUserThatTheServerThenReturns() throws Exception {
        TestServer.register("13800000001", "secret1", "Reader");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // The receiver is registered before the click so it catches the broadcast sent during
        // login. heard records the action of every broadcast it gets.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("login_action"));
        ((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret1");
        TestServer.click(activity.findViewById(R.id.btn_login));
        // Login completes after a network call, so the test polls for the finish instead of
        // asserting right after the click.
        TestServer.await(activity::isFinishing);

        assertTrue(MyApplication.spUtils.getString("token").length() > 0);
        // Exactly one matching broadcast is expected; a second one would make this read
        // "[login_action, login_action]".
        assertEquals("[login_action]", heard.toString());
        LoginResponse stored = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        // The cached user JSON must agree with the separately stored user id.
        assertEquals(MyApplication.spUtils.getString("user_id"), stored.getIUserId());
        assertEquals("13800000001", stored.getSTel());
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", MyApplication.spUtils.getString("user_id"));
        // Fetching the home profile with the stored id shows the server holds the nickname given
        // at registration.
        BaseResponseEntity<MineHeaderModel> home = TestServer.api().getMineHome(map).execute().body();
        assertEquals("Reader", home.getData().getUser().getSNick());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheScreenWithAMessage() throws Exception {
        TestServer.register("13120000001", "right1", "Wrong");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.click(activity.findViewById(R.id.btn_login));
        // The account is checked before the password, so with both fields empty the first toast is
        // about the account.
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_account)).setText("13120000001");
        TestServer.click(activity.findViewById(R.id.btn_login));
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("wrong1");
        TestServer.click(activity.findViewById(R.id.btn_login));
        // The wrong-password message comes after the server responds, so it is polled. The two
        // earlier toasts appeared synchronously on the click.
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The test expects the token key to stay unset after a refused login, read back as null
        // rather than as an empty string.
        assertNull(MyApplication.spUtils.getString("token"));
    }
}
