/*
 * Robolectric tests of the gallery screen's two pages, driven by real files written to the test's
 * external storage. Each test first saves while a plain file occupies the WhatsWebStatus folder's
 * path, to see the failure toast. It then deletes that file and saves again to see the copy and
 * the success toast. The image page also checks sharing through a content URI, and the video grid
 * checks that a tap opens the player with the shared video path set.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_GalleryActivityTest {

    @Test
    public void imagesPageWithSaveAndShare() throws Exception {
        File image = SNTKONMLESELM_Screens.media("WhatsApp/Media/WhatsApp Images", "a.jpg");
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager main = activity.findViewById(R.id.viewPager);
        // The gallery's first page is the image fragment, whose root view is itself a ViewPager of
        // images.
        ViewPager pages = (ViewPager) ((FragmentPagerAdapter) main.getAdapter()).getItem(0).getView();
        // One page, as a.jpg is the only file in the folder.
        assertEquals(1, pages.getAdapter().getCount());
        final View page = pages.getChildAt(0);
        final ImageView shown = page.findViewById(R.id.wpimages);
        assertEquals(image.toString(), shown.getTag());
        // The image decodes off the main thread; idleUntil polls up to 200 times at 20 ms each,
        // about four seconds.
        SNTKONMLESELM_Screens.idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable);

        // A file stands where the folder goes, so the write fails.
        File blocker = new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus");
        blocker.createNewFile();
        page.findViewById(R.id.btnSave).performClick();
        assertEquals("image not saved", ShadowToast.getTextOfLatestToast());
        blocker.delete();

        page.findViewById(R.id.btnSave).performClick();
        // Exactly one file, since the blocked save left nothing behind.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus").listFiles().length);
        assertEquals("image saved", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.btnShare).performClick();
        Intent share = SNTKONMLESELM_Screens.shared(activity);
        assertEquals("image/*", share.getType());
        SNTKONMLESELM_Screens.streams(share, image);
    }

    @Test
    public void videoSavesAndPlays() throws Exception {
        File video = SNTKONMLESELM_Screens.media("WhatsApp/Media/WhatsApp Video", "b.mp4");
        Activity activity = Robolectric.buildActivity(SNTKONMLESELM_GalleryActivity.class).setup().get();
        // Page 1 of the gallery is the video grid.
        GridView grid = SNTKONMLESELM_StatusSaverTest.grid(activity, 1);

        File blocker = new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus");
        blocker.createNewFile();
        // getView with a null convertView inflates a fresh tile and binds its save listener for
        // position 0.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnSave).performClick();
        assertEquals("video not saved", ShadowToast.getTextOfLatestToast());
        blocker.delete();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnSave).performClick();
        // The copy must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus/b.mp4").toPath()));
        assertEquals("video saved", ShadowToast.getTextOfLatestToast());

        // The video grid opens the same player as the status videos and sets the shared path that
        // player reads.
        Intent opened = SNTKONMLESELM_StatusSaverTest.tap(activity, grid, video);
        assertEquals(new ComponentName(activity, SNTKONMLESELM_StatusSelectedVideo.class), opened.getComponent());
        assertEquals(Uri.fromFile(video), SNTKONMLESELM_Constant.videopath);
    }
}
