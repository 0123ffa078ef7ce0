/*
 * Checks that SubjectActivity shows its title bar and header name, that the left navigation button
 * finishes it, and that opening and closing it adds nothing to the stub server's build points.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SubjectActivity only shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void itShowsItsLayoutAndReportsNothing() throws Exception {
        // Counted before the screen opens, so the comparison covers only what this screen reports.
        int reports = server.buildPoints().size();
        SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.rel_title_root));
        // headerName is read directly as a field, so it must stay visible to this package.
        assertNotNull(activity.headerName);
        TestServer.click(activity.findViewById(R.id.lin_na_left));
        assertTrue(activity.isFinishing());
        assertTrue(server.buildPoints().size() == reports);
    }
}
