package com.brivinia.whatswebscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_StatusSelectedVideoTest {

    @Test
    public void playsSeeksSavesAndSharesTheVideo() throws Exception {
        File status = SNTKONMLESELM_Screens.media("WhatsApp/Media/.Statuses", "b.mp4");
        // The shared static Uri is set before the activity is built, and the path the VideoView
        // gets, checked below, is this Uri in string form.
        SNTKONMLESELM_Constant.videopath = Uri.fromFile(status);
        Intent intent = new Intent().putExtra("video", status.getPath());
        SNTKONMLESELM_StatusSelectedVideo activity = Robolectric.buildActivity(SNTKONMLESELM_StatusSelectedVideo.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.selectedVideo);
        ImageView play = activity.findViewById(R.id.btnPlay);
        assertEquals(Uri.fromFile(status).toString(), shadowOf(video).getVideoPath());

        play.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // getCreatedFromResId shows which drawable resource the button now shows: after the first
        // click it is the pause icon, after the second the play icon.
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Dragging the bar: it moves, then the finger lifts.
        SeekBar bar = activity.findViewById(R.id.sbVideo);
        // setProgress only moves the bar, so onStopTrackingTouch is called directly to act as the
        // finger lifting, which is when the screen seeks.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress 40 gives position 40, so the bar's progress passes to the player unscaled.
        assertEquals(40, video.getCurrentPosition());
        // Seeking keeps the video paused, as it was after the second click on play.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        activity.findViewById(R.id.btnSave).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WhatsWebStatus").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        // The saved copy must match the status file byte for byte.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals("video saved", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = SNTKONMLESELM_Screens.shared(activity);
        assertEquals("video/*", share.getType());
        SNTKONMLESELM_Screens.streams(share, status);
    }
}
