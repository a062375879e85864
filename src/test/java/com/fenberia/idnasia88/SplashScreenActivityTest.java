/*
 * Checks the real launch path end to end: the launcher entry of the package must resolve to the
 * splash, the splash must start MainActivity and finish, and MainActivity, built from that very
 * intent, must load the packaged master_url in desktop mode.
 */
package com.fenberia.idnasia88;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherHandsDataJsonOnAndMainActivityLoadsMasterUrlAsDesktop() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenberia.idnasia88");
        // Fails unless the manifest marks SplashScreenActivity as the launcher.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The expected URL is read from the forwarded extra, so the test follows whatever the
        // packaged data.json holds.
        String masterUrl = new JSONObject(started.getStringExtra("data")).getString("master_url");
        assertEquals(masterUrl, shadowOf(main.webView).getLastLoadedUrl());
        // The exact desktop agent, platform part and version numbers included.
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30",
                main.webView.getSettings().getUserAgentString());
    }
}
