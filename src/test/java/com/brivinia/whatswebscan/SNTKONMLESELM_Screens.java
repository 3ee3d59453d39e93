package com.brivinia.whatswebscan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the screen tests share: media files on external storage, waiting for background loads,
 * and reading what a screen shows or starts.
 */
class SNTKONMLESELM_Screens {

    static File media(String folder, String name) throws Exception {
        // FileProvider keeps the storage root it first saw; each test has its own storage.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".mp4")) {
                out.write(("video bytes of " + name).getBytes());
            } else {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                        .compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file;
    }

    /**
     * Runs the main looper until the condition holds, letting Glide's threads finish.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Installs an outside app that answers the intent.
     */
    static void answers(Intent intent) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "org.example.browser";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Reads the shared stream back as the receiving app would: a content URI that gives the file.
     */
    static void streams(Intent share, File file) throws IOException {
        android.net.Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        org.junit.Assert.assertEquals("content", uri.getScheme());
        try (java.io.InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /**
     * The intent that the screen handed to the chooser.
     */
    static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
