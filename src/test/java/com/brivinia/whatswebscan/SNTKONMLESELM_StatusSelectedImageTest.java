package com.brivinia.whatswebscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_StatusSelectedImageTest {

    @Test
    public void savesAndSharesTheImage() throws Exception {
        File status = SNTKONMLESELM_Screens.media("WhatsApp/Media/.Statuses", "a.jpg");
        Intent intent = new Intent().putExtra("img", status.getPath());
        final SNTKONMLESELM_StatusSelectedImage activity = Robolectric.buildActivity(SNTKONMLESELM_StatusSelectedImage.class, intent).setup().get();
        final ImageView image = activity.findViewById(R.id.wpimages);
        // Tapped before the image has loaded.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("image not saved", ShadowToast.getTextOfLatestToast());
        // From here on the view holds a BitmapDrawable, so the saves below have a loaded image to
        // write.
        SNTKONMLESELM_Screens.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        // A file stands where the folder goes, so the write fails.
        File blocker = new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus");
        // A plain file at the folder's path means no folder can be made there, so this save fails
        // even with a loaded image.
        blocker.createNewFile();
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("image not saved", ShadowToast.getTextOfLatestToast());
        // Once the blocker is deleted the next save can create the folder, and the single entry
        // checked below also shows that the failed attempts left no file.
        blocker.delete();

        activity.findViewById(R.id.btnSave).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus").listFiles();
        assertEquals(1, saved.length);
        assertEquals(true, saved[0].getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker, so the saved file holds JPEG data and not just
        // a .jpg name.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
        assertEquals("image saved", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = SNTKONMLESELM_Screens.shared(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The share is checked against the original status file, not the copy just saved.
        SNTKONMLESELM_Screens.streams(share, status);
    }
}
