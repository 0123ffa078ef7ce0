package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The keyword screen keeps at most eight keywords. */
@RunWith(RobolectricTestRunner.class)
public class AddKeyWordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void eightKeywordsAreSavedAndANinthIsRefused() {
        // the compose screen hands over its keywords as "k1 &k2 ..."
        AddKeyWordActivity eight = open("k1 &k2 &k3 &k4 &k5 &k6 &k7");
        add(eight, "k8");
        eight.findViewById(R.id.right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eight).getResultCode());
        assertEquals("&k1 &k2 &k3 &k4 &k5 &k6 &k7 &k8", shadowOf(eight).getResultIntent().getStringExtra("keyWprd"));

        AddKeyWordActivity nine = open("k1 &k2 &k3 &k4 &k5 &k6 &k7 &k8");
        add(nine, "k9");
        nine.findViewById(R.id.right_button).performClick();
        assertEquals("不能超过8个！", ShadowToast.getTextOfLatestToast());
        assertFalse(nine.isFinishing());
    }

    private static AddKeyWordActivity open(String keyWords) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddKeyWordActivity.class).putExtra("keyWord", keyWords);
        return Robolectric.buildActivity(AddKeyWordActivity.class, intent).setup().get();
    }

    private static void add(AddKeyWordActivity activity, String key) {
        activity.findViewById(R.id.lin_add_key).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_key)).setText(key);
        dialog.findViewById(R.id.txt_ok).performClick();
        assertTrue(((EditText) activity.findViewById(R.id.edt)).getText().toString().endsWith("&" + key));
    }
}
