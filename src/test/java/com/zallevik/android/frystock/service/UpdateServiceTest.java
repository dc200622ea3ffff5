/*
 * Checks under Robolectric that UpdateService, started with a "url" extra pointing at the APK
 * under the back end's files path, ends by opening a view activity for that APK and then stops
 * itself. The test builds and starts the service, polls the shadow application until some activity
 * has been started, checks that intent's action, MIME type and data, and then polls until the
 * service reports it stopped itself.
 */
package com.zallevik.android.frystock.service;

import android.app.Application;
import android.content.Intent;

import com.zallevik.android.frystock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update's second half: UpdateService downloads the release and hands it to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, UpdateService.class).putExtra("url", Screens.backend().url() + "/files/frystock.apk");
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        Intent[] installer = new Intent[1];
        // The started intent goes into a one-element array because a Java lambda cannot assign a
        // local variable; polling waits until the service has started an activity rather than
        // checking once.
        Screens.idleUntil(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertTrue(installer[0].getData().toString().endsWith("frystock.apk"));
        Screens.idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }
}
