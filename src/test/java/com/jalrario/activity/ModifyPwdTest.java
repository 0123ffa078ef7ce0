/*
 * Checks the password reset screen reached two ways. From the login screen's forgot link, the flow
 * goes phone, SMS code, then the final screen for the new password, and the server must then
 * accept a login with that password. From Settings, a number that differs from the logged-in
 * user's is refused before any code step opens. Each test starts the server in setUp, and the
 * returned handle is kept so the last SMS code sent to a phone can be read.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.activity.setting.SettingActivity;
import com.jalrario.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Resetting the password from the login screen's "forgot" link, and its number check from Settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest {
    /**
     * Handle returned by TestServer.start; its lastCode supplies the code the reset flow requested
     * for a phone.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
        final String phone = "13122000001";
        TestServer.register(phone, "old111", "Forgetful");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.click(login.findViewById(R.id.txt_forget_pwd));
        // ModifyPwd is built from the intent the login screen started, so it gets whatever extras
        // login attached.
        ModifyPwd modify = Robolectric.buildActivity(ModifyPwd.class, shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) modify.findViewById(R.id.edt_phone_num)).setText(phone);
        final Button next = modify.findViewById(R.id.btn_regist);
        // The first click requests a code. The await condition is the button label changing to
        // "下一步", which marks the code step as open before a code is typed.
        TestServer.click(next);
        TestServer.await(() -> "下一步".equals(next.getText().toString()));
        ((EditText) modify.findViewById(R.id.edt_vertify_num)).setText(server.lastCode(phone));
        // A second click on the same button submits the code; the step ends when the screen
        // finishes.
        TestServer.click(next);
        TestServer.await(modify::isFinishing);

        // The final step's intent is the one ModifyPwd started before it finished.
        Intent step2 = shadowOf(modify).getNextStartedActivity();
        ModifyPwdFinalActivity last = Robolectric.buildActivity(ModifyPwdFinalActivity.class, step2).setup().get();
        ((EditText) last.findViewById(R.id.edt_phone_num)).setText("new222");
        ((EditText) last.findViewById(R.id.edt_vertify_num)).setText("new222");
        // On the final screen, the edt_phone_num and edt_vertify_num ids are filled with the new
        // password and its repeat, so both get "new222". Finishing marks the submit as done.
        TestServer.click(last.findViewById(R.id.btn_regist));
        TestServer.await(last::isFinishing);

        Map<String, String> map = new HashMap<>();
        map.put("sTel", phone);
        map.put("sPassWord", "new222");
        // A login through the API with the new password must return state 1, which proves the
        // reset reached the server and not just the UI.
        assertEquals(1, TestServer.api().login(map).execute().body().getState());
    }

    @Test
    public void fromSettingsAnotherNumberThanTheUsersSendsNoCode() throws Exception {
        TestServer.register("13122000002", "pwd333", "Settled");
        // The session is logged in as ...002, so the reset screen opened from Settings has a
        // different number to compare against.
        TestServer.login("13122000002", "pwd333");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.click(settings.findViewById(R.id.lin_set_psw));
        ModifyPwd modify = Robolectric.buildActivity(ModifyPwd.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        ((EditText) modify.findViewById(R.id.edt_phone_num)).setText("13122000003");
        // The asserts follow the click with no wait, so the refusal comes straight from the click.
        TestServer.click(modify.findViewById(R.id.btn_regist));

        assertEquals("输入的手机号码有误", ShadowToast.getTextOfLatestToast());
        // The verification block stays GONE, so no code step was opened.
        assertEquals(View.GONE, modify.findViewById(R.id.lin_vertify).getVisibility());
    }
}
