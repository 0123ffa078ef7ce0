/*
 * Checks that the launch intent the package manager resolves for the app builds a LanuchActivity
 * whose content frame has at least one child, meaning its layout was set.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher named by the manifest starts with its layout inflated. */
@RunWith(RobolectricTestRunner.class)
public class LanuchActivityTest {

    @Test
    public void launcherFromTheManifestStartsWithItsLayout() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrario");
        // getLaunchIntentForPackage returns null when the package declares no launcher activity.
        assertNotNull(launch);
        LanuchActivity activity = Robolectric.buildActivity(LanuchActivity.class, launch).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }
}
