package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.model.InterestModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.util.JsonUtils;
import com.wefika.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** First run: the server's categories as tags, at least three picked, the device login, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AddInterestActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static int color(android.view.View tag) {
        return ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void picksInterestsAndTheDeviceLoginOpensTheMainScreen() throws Exception {
        List<InterestModel> categories = TestServer.api().getCategories().execute().body().getData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AddInterestActivity activity = Robolectric.buildActivity(AddInterestActivity.class).setup().get();
        FlowLayout flow = activity.findViewById(R.id.flow_interest);
        TestServer.await(() -> flow.getChildCount() == categories.size());
        assertEquals(categories.get(1).getSCateName(), ((TextView) flow.getChildAt(1)).getText().toString());

        // Nothing picked: the screen says so and stays.
        activity.findViewById(R.id.txt_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最少选择3个兴趣", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        for (int i = 0; i < 3; i++) {
            flow.getChildAt(i).performClick();
        }
        // Picked tags are colored apart from the others.
        assertNotEquals(color(flow.getChildAt(0)), color(flow.getChildAt(3)));
        activity.findViewById(R.id.txt_go).performClick();
        TestServer.await(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String userId = MyApplication.spUtils.getString("user_id");
        assertFalse(userId.isEmpty());
        LoginResponse stored = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        assertEquals(userId, stored.getIUserId());
        assertNull(MyApplication.spUtils.getString("token"));
    }
}
