/*
 * Robolectric tests of the main screen. The background follows the network state, consent is asked
 * once in a German locale, and the tiles are bound only after consent and the needed permissions.
 * Each tile must start its own screen or outside link. Permissions are granted through the
 * application shadow before the activity starts.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_MainActivityTest {

    /**
     * The three permissions the screen requests; refusedWriteLeavesTheTilesUnbound reports its
     * results in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs the full create, start and resume cycle, so each call builds a fresh activity that
     * rereads the network, consent and permission state.
     */
    private SNTKONMLESELM_MainActivity start() {
        return Robolectric.buildActivity(SNTKONMLESELM_MainActivity.class).setup().get();
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void onlineSetsTheBackground() {
        SNTKONMLESELM_MainActivity activity = start();
        LinearLayout layout = activity.findViewById(R.id.rrr);
        // With the default shadow network the screen counts as online and uses bg as the layout
        // background.
        assertEquals(R.drawable.bg, shadowOf(layout.getBackground()).getCreatedFromResId());

        // A wifi-only tablet has no mobile network at all.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A fresh activity, so the check runs again against the wifi-only state.
        layout = start().findViewById(R.id.rrr);
        assertEquals(R.drawable.bg, shadowOf(layout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void offlineShowsAToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both networks are removed, so the screen sees no connection at all.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        SNTKONMLESELM_MainActivity activity = start();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(((LinearLayout) activity.findViewById(R.id.rrr)).getBackground());
    }

    /**
     * The de-rDE qualifier puts the device in Germany, where the consent form applies.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void consentIsAskedOnceInTheEea() {
        grant();
        // The dialog is held in a static field, so it is cleared first; otherwise a dialog left by
        // an earlier start could be read.
        ConsentSDK.Builder.dialog = null;
        SNTKONMLESELM_MainActivity activity = start();
        AlertDialog dialog = ConsentSDK.Builder.dialog;
        assertTrue(dialog.isShowing());
        // While consent is pending the tiles have no listeners yet.
        assertFalse(activity.findViewById(R.id.imgWhatsWeb).hasOnClickListeners());

        // The negative button still counts as an answer: the choice is stored and the tiles are
        // bound.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        assertFalse(dialog.isShowing());
        assertTrue(activity.findViewById(R.id.imgWhatsWeb).hasOnClickListeners());

        ConsentSDK.Builder.dialog = null;
        SNTKONMLESELM_MainActivity again = start();
        // Because the answer is stored, the second start shows no dialog and binds the tiles at
        // once.
        assertNull(ConsentSDK.Builder.dialog);
        assertTrue(again.findViewById(R.id.imgWhatsWeb).hasOnClickListeners());
    }

    @Test
    public void tilesOpenTheirScreens() {
        grant();
        SNTKONMLESELM_MainActivity activity = start();
        // Parallel arrays: tile i must start screens[i].
        int[] tiles = {R.id.imgWhatsWeb, R.id.imgStatusSaver, R.id.imgGallery, R.id.imgPrivacy};
        Class<?>[] screens = {SNTKONMLESELM_WebViewActivity.class, SNTKONMLESELM_StatusActivity.class,
                SNTKONMLESELM_GalleryActivity.class, MIOSNKCSIT_Privacy_policy.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(new ComponentName(activity, screens[i]), shadowOf(activity).getNextStartedActivity().getComponent());
        }

        activity.findViewById(R.id.imgShare).performClick();
        Intent share = SNTKONMLESELM_Screens.shared(activity);
        // The share text carries the app's store listing link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.brivinia.whatswebscan"));

        // No store app answers market: links, so rate takes the web listing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start fail when nothing resolves the intent, so only this
        // address, registered through answers, can open.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivinia.whatswebscan"));
        SNTKONMLESELM_Screens.answers(web);
        activity.findViewById(R.id.imgRate).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Checking is switched off again so the more link opens without a registered handler.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.findViewById(R.id.imgMore).performClick();
        assertEquals(Uri.parse(activity.getString(R.string.more)), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void refusedWriteLeavesTheTilesUnbound() {
        // Read and internet are granted, but write is not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
        SNTKONMLESELM_MainActivity activity = start();
        // The result is delivered by hand in PERMISSIONS order, with only write denied.
        activity.onRequestPermissionsResult(SNTKONMLESELM_MainActivity.PERMISSIONS_MULTIPLE_REQUEST, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The permission message must be on screen while the tiles stay unbound.
        assertTrue(SNTKONMLESELM_Screens.shows(activity.getWindow().getDecorView(), "Please Grant Permissions to upload profile photo"));
        assertFalse(activity.findViewById(R.id.imgWhatsWeb).hasOnClickListeners());
    }
}
