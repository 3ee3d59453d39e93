/*
 * Robolectric tests of the saved-stories screens, using files written into WhatsWebStatus on the
 * test's external storage. They check that a missing folder gives two empty grids and that taps
 * open the story image or video screen with the path extra. Each story screen must share its file
 * through a content URI and, after deleting it, list the remaining file again.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_SavedStoriesTest {

    @Test
    public void missingFolderShowsEmptyGrids() {
        // No file has been written, so the folder is missing and files() returns an empty array.
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_SavedStories.class).setup().get();
        // Grid 0 holds the images and grid 1 the videos.
        assertEquals(0, SNTKONMLESELM_StatusSaverTest.grid(activity, 0).getCount());
        assertEquals(0, SNTKONMLESELM_StatusSaverTest.grid(activity, 1).getCount());
    }

    @Test
    public void savedListsTheStoriesAndOpensThem() throws Exception {
        File image = SNTKONMLESELM_Screens.media("WhatsWebStatus", "a.png");
        File video = SNTKONMLESELM_Screens.media("WhatsWebStatus", "b.mp4");
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_SavedStories.class).setup().get();

        Intent opened = SNTKONMLESELM_StatusSaverTest.tap(activity, SNTKONMLESELM_StatusSaverTest.grid(activity, 0), image);
        assertEquals(new ComponentName(activity, SNTKONMLESELM_StorySelectedImage.class), opened.getComponent());
        // The image screen gets its path in the img extra.
        assertEquals(image.getPath(), opened.getStringExtra("img"));

        opened = SNTKONMLESELM_StatusSaverTest.tap(activity, SNTKONMLESELM_StatusSaverTest.grid(activity, 1), video);
        assertEquals(new ComponentName(activity, SNTKONMLESELM_StorySelectedVideo.class), opened.getComponent());
        assertEquals(video.getPath(), opened.getStringExtra("video"));
        // Video taps also set the shared path that the video screens play.
        assertEquals(Uri.fromFile(video), SNTKONMLESELM_Constant.videopath);
    }

    /**
     * After a delete the screen shows the saved list again, in its frame.
     */
    private static void deletedAndListed(Activity activity, File deleted, File kept) {
        // Idles the main looper after the delete so the screen can rebuild the list before the
        // checks.
        activity.findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deleted.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        GridView list = activity.findViewById(R.id.frame).findViewById(R.id.grid);
        // Only the kept file remains, since a second file was written before the screen started.
        assertEquals(1, list.getCount());
        assertEquals(kept, list.getItemAtPosition(0));
    }

    @Test
    public void storyImageDeletesAndShares() throws Exception {
        File image = SNTKONMLESELM_Screens.media("WhatsWebStatus", "a.jpg");
        // c.jpg is written so that the list is not empty after the delete.
        File other = SNTKONMLESELM_Screens.media("WhatsWebStatus", "c.jpg");
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_StorySelectedImage.class,
                new Intent().putExtra("img", image.getPath())).setup().get();

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = SNTKONMLESELM_Screens.shared(activity);
        assertEquals("image/*", share.getType());
        SNTKONMLESELM_Screens.streams(share, image);

        deletedAndListed(activity, image, other);
    }

    @Test
    public void storyVideoDeletesAndShares() throws Exception {
        File video = SNTKONMLESELM_Screens.media("WhatsWebStatus", "b.mp4");
        File other = SNTKONMLESELM_Screens.media("WhatsWebStatus", "d.mp4");
        // The video screen plays the shared path, so it is set before the screen starts.
        SNTKONMLESELM_Constant.videopath = Uri.fromFile(video);
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_StorySelectedVideo.class,
                new Intent().putExtra("video", video.getPath())).setup().get();

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = SNTKONMLESELM_Screens.shared(activity);
        assertEquals("video/*", share.getType());
        SNTKONMLESELM_Screens.streams(share, video);

        // Dragging the bar seeks the video.
        SeekBar bar = activity.findViewById(R.id.sbVideo);
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The bar's progress passes straight to the player: progress 40 becomes position 40.
        assertEquals(40, ((VideoView) activity.findViewById(R.id.selectedVideo)).getCurrentPosition());

        deletedAndListed(activity, video, other);
    }
}
