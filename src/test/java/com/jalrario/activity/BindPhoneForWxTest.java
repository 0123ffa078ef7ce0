package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone to a WeChat account (the "accessId" extra) with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneForWxTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private BindPhoneForWx bind(String accessId, String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneForWx.class).putExtra("accessId", accessId);
        BindPhoneForWx activity = Robolectric.buildActivity(BindPhoneForWx.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone_num)).setText(phone);
        final String before = server.lastCode(phone);
        TestServer.click(activity.findViewById(R.id.txt_get_code));
        TestServer.await(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
        ((EditText) activity.findViewById(R.id.edt_vertify_num)).setText(server.lastCode(phone));
        TestServer.click(activity.findViewById(R.id.btn_regist));
        return activity;
    }

    @Test
    public void bindingANewPhoneMakesTheAccountAndLogsItIn() throws Exception {
        BindPhoneForWx activity = bind("wx-i11-a", "13110000101");
        assertFalse(activity.findViewById(R.id.txt_get_code).isEnabled());
        TestServer.await(activity::isFinishing);

        assertTrue(MyApplication.spUtils.getString("token").length() > 0);
        LoginResponse stored = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        assertEquals("13110000101", stored.getSTel());
        assertEquals(MyApplication.spUtils.getString("user_id"), stored.getIUserId());
    }

    @Test
    public void aPhoneBoundToOneWeChatIsRefusedForAnother() throws Exception {
        TestServer.await(bind("wx-i11-b", "13110000102")::isFinishing);
        BindPhoneForWx second = bind("wx-i11-c", "13110000102");
        TestServer.await(() -> "该手机号已绑定其他微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertTrue(second.findViewById(R.id.txt_get_code).isEnabled());
    }
}
