package com.jalrario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrario.TestServer;
import com.jalrario.activity.LoginActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.model.InterestModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.model.SystemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** The response rules of the network layer, through ApiClient's real service and ApiCallback. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /** Records which of ApiCallback's three outcomes was called. */
    static class Recorder<T extends BaseResponseEntity> extends ApiCallback<T> {
        T body;
        String message;
        int code;
        Throwable failure;
        boolean done;

        @Override
        protected void handleSuccess(Call<T> call, Response<T> response) {
            body = response.body();
            done = true;
        }

        @Override
        protected void handleError(String message, int code, Call<T> call) {
            this.message = message;
            this.code = code;
            done = true;
        }

        @Override
        protected void handleFailure(Call<T> call, Throwable t) {
            failure = t;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void stateOneReachesHandleSuccessWithTheData() throws Exception {
        Recorder<BaseResponseEntity<ArrayList<InterestModel>>> cb = new Recorder<>();
        TestServer.api().getCategories().enqueue(cb);
        TestServer.await(() -> cb.done);

        assertNull(cb.message);
        assertFalse(cb.body.getData().isEmpty());
        assertFalse(cb.body.getData().get(0).getSCateName().isEmpty());
    }

    @Test
    public void anotherStateReachesHandleErrorWithItsCodeAndMessage() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("sTel", "13900000000");
        map.put("sPassWord", "wrong");
        Recorder<BaseResponseEntity<LoginResponse>> cb = new Recorder<>();
        TestServer.api().login(map).enqueue(cb);
        TestServer.await(() -> cb.done);

        assertNull(cb.body);
        assertNull(cb.failure);
        assertTrue(cb.code != 1 && cb.code != 1004);
        assertFalse(cb.message.isEmpty());
    }

    @Test
    public void notLoggedInClearsTheTokenAndOpensLogin() throws Exception {
        MyApplication.spUtils.putString("token", "expired");
        Recorder<BaseResponseEntity<MineHeaderModel>> cb = new Recorder<>();
        TestServer.api().getMineHome(new HashMap<String, Object>()).enqueue(cb);
        TestServer.await(() -> cb.done);

        assertEquals(1004, cb.code);
        assertEquals("", MyApplication.spUtils.getString("token"));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notLoggedInOnTheBackgroundPointerOpensNothing() throws Exception {
        MyApplication.spUtils.putString("token", "expired");
        Recorder<BaseResponseEntity<SystemModel>> cb = new Recorder<>();
        TestServer.api().getSystemInfo().enqueue(cb);
        TestServer.await(() -> cb.done);

        assertEquals(1004, cb.code);
        assertEquals("", MyApplication.spUtils.getString("token"));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
