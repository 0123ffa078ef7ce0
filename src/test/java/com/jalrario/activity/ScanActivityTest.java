/*
 * Checks the preview screen that the compose screen opens before publishing. The first test uses
 * the helpers from PublicaMessageActivityTest to sign in, set a cover, a title, a text row, an
 * inserted image and a category, and add keywords through the keyword screen's result. It then
 * taps the right header button and builds ScanActivity from the intent that started. The preview
 * must show the author's nickname, the text as read-only, the image without its refresh control,
 * and the keywords without their ampersands, in four rows. The second test builds the preview from
 * an empty list and header with no stored user.
 */
package com.jalrario.activity;

import static com.jalrario.activity.PublicaMessageActivityTest.chooseCategory;
import static com.jalrario.activity.PublicaMessageActivityTest.login;
import static com.jalrario.activity.PublicaMessageActivityTest.pick;
import static com.jalrario.activity.PublicaMessageActivityTest.pickCover;
import static com.jalrario.activity.PublicaMessageActivityTest.png;
import static com.jalrario.activity.PublicaMessageActivityTest.row;
import static com.jalrario.activity.PublicaMessageActivityTest.title;
import static com.jalrario.activity.PublicaMessageActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.PublicHeadModel;
import com.jalrario.model.PublicTestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Previews the article being written, before publishing it. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void previewShowsAuthorTextPicturesAndKeywordsOfTheDraft() throws Exception {
        login("13090000006", "Previewer");
        PublicaMessageActivity compose = Robolectric.buildActivity(PublicaMessageActivity.class).setup().get();
        pickCover(compose, png("cover6", 30, 40));
        title(compose).setText("Morning market");
        ((EditText) row(compose, 1).findViewById(R.id.edt)).setText("Stalls open at six.");
        // Touching row 2 makes it the row the picked image is inserted into.
        touch(row(compose, 2).findViewById(R.id.edt));
        compose.findViewById(R.id.txt_add_image).performClick();
        pick(compose, 188, png("stall", 10, 10));
        chooseCategory(compose);
        row(compose, 0).findViewById(R.id.lin_add_key).performClick();
        Intent keys = shadowOf(compose).getNextStartedActivityForResult().intent;
        // The keyword screen answers with the extra keyWprd. Its value &market &fruit shows in the
        // preview as market fruit.
        shadowOf(compose).receiveResult(keys, Activity.RESULT_OK, new Intent().putExtra("keyWprd", "&market &fruit"));

        compose.findViewById(R.id.right_button).performClick();
        // The preview is started with a plain intent, not for a result.
        Intent opened = shadowOf(compose).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), opened.getComponent().getClassName());
        ScanActivity preview = Robolectric.buildActivity(ScanActivity.class, opened).setup().get();
        RecyclerView rcv = preview.findViewById(R.id.rcv);
        assertEquals("Previewer", ((TextView) item(rcv, 0).findViewById(R.id.txt_profile_name)).getText().toString());
        EditText text = item(rcv, 1).findViewById(R.id.edt);
        assertEquals("Stalls open at six.", text.getText().toString());
        // The preview shows the text but does not let it be edited.
        assertFalse(text.isEnabled());
        assertTrue(item(rcv, 2).findViewById(R.id.img) != null);
        // The image row's refresh control is hidden in the preview.
        assertEquals(View.GONE, item(rcv, 2).findViewById(R.id.img_refresh).getVisibility());
        assertEquals("market fruit", ((EditText) item(rcv, 3).findViewById(R.id.edt)).getText().toString());
        // Four rows: header, text, image and keywords.
        assertEquals(4, rcv.getAdapter().getItemCount());
    }

    @Test
    public void previewWithNoStoredUserShowsTheHeader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra("list", new ArrayList<PublicTestModel>()).putExtra("head", new PublicHeadModel());
        RecyclerView rcv = Robolectric.buildActivity(ScanActivity.class, intent).setup().get().findViewById(R.id.rcv);
        // With no stored user, the name field exists but is empty.
        assertEquals("", ((TextView) item(rcv, 0).findViewById(R.id.txt_profile_name)).getText().toString());
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out, and idle lets the layout pass run. If the row is still unbound, the access throws
     * a NullPointerException.
     */
    private static View item(RecyclerView rcv, int position) {
        rcv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }
}
