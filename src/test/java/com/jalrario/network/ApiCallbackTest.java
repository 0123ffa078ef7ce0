/*
 * Tests how ApiCallback sorts answers from the real Retrofit service into three outcomes. A
 * state-1 answer goes to handleSuccess with the data, and any other state goes to handleError with
 * its code and message. An HTTP error status goes to handleFailure. A Recorder subclass stores
 * whichever outcome arrives and sets done, which each test polls with TestServer.await. The 1004
 * code is checked twice: it always clears the stored token, but only the mine call opens
 * LoginActivity. answering swaps the server address for a throwaway HTTP server that replies with
 * a fixed status.
 */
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
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/** The response rules of the network layer, through ApiClient's real service and ApiCallback. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /** Records which of ApiCallback's three outcomes was called. */
    static class Recorder<T extends BaseResponseEntity> extends ApiCallback<T> {
        /**
         * Only the handler that runs fills its own field, so the tests can assert that the other
         * fields stay null or 0.
         */
        T body;
        String message;
        int code;
        Throwable failure;
        /**
         * The flag TestServer.await polls. Each handler sets it last, after storing its value.
         */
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

    /** Runs the block with the app pointed at a server that answers every call with this status and no body. */
    public static void answering(int status, ThrowingRunnable block) throws Throwable {
        // Port 0 lets the OS choose a free port. Every path answers with the given status and
        // length -1, which for HttpServer means a response with no body.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        other.start();
        String server = System.getProperty("jalrario.server");
        // ApiClient is reset after the address changes so the next service is built against the
        // throwaway server. The finally block restores the old address and resets again, so later
        // calls reach TestServer even if the block throws.
        System.setProperty("jalrario.server", "http://127.0.0.1:" + other.getAddress().getPort());
        ApiClient.reset();
        try {
            block.run();
        } finally {
            other.stop(0);
            System.setProperty("jalrario.server", server);
            ApiClient.reset();
        }
    }

    @Test
    public void stateOneReachesHandleSuccessWithTheData() throws Exception {
        Recorder<BaseResponseEntity<ArrayList<InterestModel>>> cb = new Recorder<>();
        TestServer.api().getCategories().enqueue(cb);
        TestServer.await(() -> cb.done);

        assertNull(cb.message);
        // Success must carry a non-empty category list whose first entry has a non-empty name.
        assertFalse(cb.body.getData().isEmpty());
        assertFalse(cb.body.getData().get(0).getSCateName().isEmpty());
    }

    @Test
    public void anotherStateReachesHandleErrorWithItsCodeAndMessage() throws Exception {
        Map<String, String> map = new HashMap<>();
        // A phone number with a wrong password. The test accepts any code except 1, the success
        // state, and 1004, the not-logged-in code.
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
        // A stale token that the test expects the mine request to reject with 1004.
        MyApplication.spUtils.putString("token", "expired");
        Recorder<BaseResponseEntity<MineHeaderModel>> cb = new Recorder<>();
        TestServer.api().getMineHome(new HashMap<String, Object>()).enqueue(cb);
        TestServer.await(() -> cb.done);

        assertEquals(1004, cb.code);
        assertEquals("", MyApplication.spUtils.getString("token"));
        // Read from the Application's shadow because no activity is running to start
        // LoginActivity.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notLoggedInOnTheBackgroundPointerOpensNothing() throws Exception {
        MyApplication.spUtils.putString("token", "expired");
        Recorder<BaseResponseEntity<SystemModel>> cb = new Recorder<>();
        // The same 1004 answer through getSystemInfo clears the token too, but starts no activity.
        TestServer.api().getSystemInfo().enqueue(cb);
        TestServer.await(() -> cb.done);

        assertEquals(1004, cb.code);
        assertEquals("", MyApplication.spUtils.getString("token"));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithAnErrorStatusReachesHandleFailure() throws Throwable {
        Recorder<BaseResponseEntity<ArrayList<InterestModel>>> cb = new Recorder<>();
        answering(503, () -> {
            TestServer.api().getCategories().enqueue(cb);
            TestServer.await(() -> cb.done);
        });

        // The cast shows that ApiCallback passes the 503 on as an HttpException carrying that
        // status, not to handleError.
        assertEquals(503, ((HttpException) cb.failure).code());
    }
}
