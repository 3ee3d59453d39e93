/*
 * Robolectric test that the status screen's two tiles open the recent statuses and the saved
 * stories.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_StatusActivityTest {

    @Test
    public void recentAndSavedOpenTheirScreens() {
        SNTKONMLESELM_StatusActivity activity = Robolectric.buildActivity(SNTKONMLESELM_StatusActivity.class).setup().get();
        // Each click is checked against the next started intent, so the two starts are read in the
        // order they were made.
        activity.findViewById(R.id.imgRecent).performClick();
        assertEquals(new ComponentName(activity, SNTKONMLESELM_StatusSaver.class), shadowOf(activity).getNextStartedActivity().getComponent());
        activity.findViewById(R.id.imgSaved).performClick();
        assertEquals(new ComponentName(activity, SNTKONMLESELM_SavedStories.class), shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
