/*
 * Robolectric test that the splash screen plays the bundled intro video and starts the main screen
 * three seconds after the video ends.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_SplashActivityTest {

    @Test
    public void mainScreenOpensThreeSecondsAfterTheIntro() {
        SNTKONMLESELM_SplashActivity splash = Robolectric.buildActivity(SNTKONMLESELM_SplashActivity.class).setup().get();
        VideoView intro = splash.findViewById(R.id.videoView);
        // The video is read from the app's raw resource intro through an android.resource URI.
        assertEquals("android.resource://com.brivinia.whatswebscan/" + R.raw.intro, shadowOf(intro).getVideoURIString());

        // Ends the intro by hand, as Robolectric plays no media.
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        // At 2900 ms nothing has started yet; the next 100 ms reaches 3000 ms, when the main
        // screen starts and the splash finishes.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(new ComponentName(splash, SNTKONMLESELM_MainActivity.class), shadowOf(splash).getNextStartedActivity().getComponent());
        assertTrue(splash.isFinishing());
    }
}
