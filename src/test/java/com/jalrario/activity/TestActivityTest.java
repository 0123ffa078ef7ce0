/*
 * Checks the prototype editor TestActivity. Its list starts with two rows and gains a row once the
 * text row is typed into. The helpers touch a row, set its cursor and simulate the image picker.
 * The tests check that a pick with the cursor mid-text splits the text around a new image row,
 * that a pick at the text start moves all the text below the image, and that a pick does nothing
 * once the touched row is no longer bound.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.fragment.MineFragmentSecondTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The editor prototype: typing adds a row, a picked image splits the touched row at the cursor. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static EditText edit(RecyclerView rcv, int position) {
        return rcv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edt);
    }

    @Test
    public void anImagePickedInTypedTextSplitsThatRow() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // Two rows at start, with the text row at position 1.
        assertEquals(2, rcv.getAdapter().getItemCount());
        EditText first = edit(rcv, 1);
        first.setText("abcdef");
        // Typing into row 1 adds a row, so the count goes from 2 to 3.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 3);
        touch(first);
        // The cursor after abc sets where the text is split.
        first.setSelection(3);
        pick(activity);
        // Picking adds two rows, 3 to 5: the image row and a row that holds the text after the
        // cursor.
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 5);

        // View type 0 is a text row and type 1 an image row, as the assertions here pair them.
        assertEquals(0, rcv.getAdapter().getItemViewType(1));
        assertEquals("abc", edit(rcv, 1).getText().toString());
        assertEquals(1, rcv.getAdapter().getItemViewType(2));
        rcv.scrollToPosition(3);
        TestServer.await(() -> rcv.findViewHolderForAdapterPosition(3) != null);
        assertEquals("def", edit(rcv, 3).getText().toString());
    }

    @Test
    public void anImagePickedAtATextStartKeepsTheTextAndOneForARowScrolledAwayIsDropped() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        edit(rcv, 1).setText("abcdef");
        TestServer.await(() -> rcv.getAdapter().getItemCount() == 3);
        touch(edit(rcv, 1));
        edit(rcv, 1).setSelection(0);
        pick(activity);
        // At cursor 0 the touched row is left with an empty string, and all of the text moves to
        // row 3, after the image.
        assertEquals("", ((EditText) row(rcv, 1).findViewById(R.id.edt)).getText().toString());
        assertEquals("abcdef", ((EditText) row(rcv, 3).findViewById(R.id.edt)).getText().toString());

        // the remembered first row is scrolled away: the pick changes nothing
        row(rcv, 4);
        // Scrolling to row 4 has moved row 1 out of the laid-out set.
        assertNull(rcv.findViewHolderForAdapterPosition(1));
        pick(activity);
        // The count stays at 5, so the pick added no rows.
        assertEquals(5, rcv.getAdapter().getItemCount());
    }

    private static View row(RecyclerView rcv, int position) throws Exception {
        rcv.scrollToPosition(position);
        // Waits until the scrolled-to row is bound before returning its view.
        TestServer.await(() -> rcv.findViewHolderForAdapterPosition(position) != null);
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View edit) {
        // A single ACTION_DOWN at (1, 1) is enough to mark the row as touched. No ACTION_UP is
        // sent.
        edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void pick(TestActivity activity) throws Exception {
        TestServer.click(activity.findViewById(R.id.txt_add_image));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Returns a 4x4 image as the picker's OK result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, MineFragmentSecondTest.pickedImage(4, 4));
    }
}
