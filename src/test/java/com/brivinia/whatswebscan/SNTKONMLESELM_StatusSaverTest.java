/*
 * Tests the status browser with one status image and one status video in a statuses folder. Page 0
 * of the pager should list only the image and page 1 only the video, and tapping each should open
 * the matching viewer with the file path. grid() lets pending main-looper work run, then pulls the
 * grid out of the chosen page's fragment. tap() checks that the grid holds exactly that one file,
 * clicks it and returns the activity it started. The test ends by checking that the video and
 * image tabs switch the pager's page.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_StatusSaverTest {

    static GridView grid(Activity activity, int page) {
        // Running queued main-looper work first lets the page fragments build their views before
        // getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.grid);
    }

    static Intent tap(Activity activity, GridView grid, File file) {
        assertEquals(1, grid.getCount());
        assertEquals(file, grid.getItemAtPosition(0));
        // A null view and id 0 are enough, because only the position is needed to fire the grid's
        // item listener for the first entry.
        grid.performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recentListsTheStatusesAndOpensThem() throws Exception {
        File image = SNTKONMLESELM_Screens.media("WhatsApp/Media/.Statuses", "a.jpg");
        File video = SNTKONMLESELM_Screens.media("WhatsApp/Media/.Statuses", "b.mp4");
        // The .nomedia file lies beside the two statuses, yet tap() asserts a count of 1 on both
        // pages, so neither list shows it.
        new File(image.getParentFile(), ".nomedia").createNewFile();
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_StatusSaver.class).setup().get();

        Intent opened = tap(activity, grid(activity, 0), image);
        assertEquals(new ComponentName(activity, SNTKONMLESELM_StatusSelectedImage.class), opened.getComponent());
        assertEquals(image.getPath(), opened.getStringExtra("img"));

        opened = tap(activity, grid(activity, 1), video);
        assertEquals(new ComponentName(activity, SNTKONMLESELM_StatusSelectedVideo.class), opened.getComponent());
        assertEquals(video.getPath(), opened.getStringExtra("video"));
        // Tapping a video also stores its file Uri in a shared static field, which the video test
        // sets by hand before it launches its screen.
        assertEquals(Uri.fromFile(video), SNTKONMLESELM_Constant.videopath);

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The video tab moves the pager to page 1 and the image tab moves it back to 0, the same
        // pages the grids were read from.
        activity.findViewById(R.id.video).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.imgview).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
