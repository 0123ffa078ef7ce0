package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.network.BaseResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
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
        ((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        TestServer.await(activity::isFinishing);

        assertTrue(MyApplication.spUtils.getString("token").length() > 0);
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", MyApplication.spUtils.getString("user_id"));
        BaseResponseEntity<MineHeaderModel> home = TestServer.api().getMineHome(map).execute().body();
        assertEquals("Reader", home.getData().getUser().getSNick());
    }
}
