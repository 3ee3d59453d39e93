/*
 * Shows one status video with its own play/pause button and a seek bar, plus share, delete and
 * back actions. Playback uses the path in SNTKONMLESELM_Constant.videopath, while share and delete
 * act on the file path passed in the launching intent's "video" extra. The seek bar works in
 * milliseconds: onPrepared sets its maximum to the duration, a once-a-second Runnable on the
 * handler copies the playback position into it, and releasing the thumb seeks the video. Share,
 * delete and back first show the interstitial ad loaded in onCreate when it is ready, and run
 * their action when it closes; otherwise they act at once.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Listens to its own seek bar, but only the end of a drag acts on the video.
 */
public class SNTKONMLESELM_StorySelectedVideo extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    SeekBar seekVideo;
    /**
     * Path the VideoView plays, copied in onCreate from a shared static field before setVideoPath
     * is called.
     */
    Uri uri;
    ImageView back_pressed;
    ImageView btnPlayVideo;
    VideoView videoView;
    ImageView share;
    ImageView delete;

    /**
     * Video length in milliseconds from onPrepared; it stays 0 until the player is prepared.
     */
    int duration = 0;
    /**
     * True while the button shows the pause icon. The click handler flips it after acting on the
     * old value; the video's end clears it.
     */
    boolean isPlay = false;
    /**
     * Created while the activity is built on the main thread, so the ticks posted here run on the
     * UI thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * File path of the video to share or delete, read from the "video" extra; it is null if the
     * extra is absent, and new File(null) then throws.
     */
    String url = "";
    InterstitialAd interstitialAd;
    View.OnClickListener onclickplayvideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isPlay) {
                // Seeking to the bar's position first makes play resume where the bar shows, which
                // is 0 after the video has ended.
                videoView.seekTo(seekVideo.getProgress());
                videoView.start();
                videoView.setVisibility(View.VISIBLE);
                // Each play tap posts one tick, and pause removes the pending one, so a pause
                // followed by play leaves a single tick loop running.
                handler.postDelayed(onEverySecond, 1000);
                btnPlayVideo.setImageResource(R.drawable.pause);
            } else {
                videoView.pause();
                handler.removeCallbacks(onEverySecond);
                btnPlayVideo.setImageResource(R.drawable.play);
            }
            isPlay = !isPlay;
        }

    };
    /**
     * Moves the seek bar to the playback position once a second. It stops reposting once the video
     * is no longer playing; a pause or the video's end removes a pending tick.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekVideo != null) {
                // Progress is in milliseconds, matching the maximum set in onPrepared, so position
                // 30000 on a 60000 ms video puts the thumb halfway.
                seekVideo.setProgress(videoView.getCurrentPosition());
            }
            if (videoView.isPlaying()) {
                handler.postDelayed(onEverySecond, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_story_selected_video);
        // Starts the ad load early so it may be ready by the first share, delete or back; it loads
        // in the background and isLoaded stays false until then.
        loadInterstitial();

        back_pressed = findViewById(R.id.back_pressed);
        videoView = findViewById(R.id.selectedVideo);
        delete = findViewById(R.id.btnDelete);
        share = findViewById(R.id.btnShare);
        btnPlayVideo = findViewById(R.id.btnPlay);
        seekVideo = findViewById(R.id.sbVideo);
        btnPlayVideo.setOnClickListener(onclickplayvideo);
        seekVideo.setOnSeekBarChangeListener(this);
        // Runs after the buttons are found, since it sets layout params on them.
        setLayout();
        uri = SNTKONMLESELM_Constant.videopath;
        url = getIntent().getStringExtra("video");
        back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow finishes directly, so it skips the ad that the system back button may
                // show.
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    // The listener is set just before show, so the share runs only after the ad
                    // closes; each tap replaces the earlier listener.
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // The authority is the package name plus ".provider"; FileProvider
                            // throws IllegalArgumentException when the file lies outside the paths
                            // that provider serves.
                            Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StorySelectedVideo.this, getPackageName() + ".provider", new File(url));
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("video/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                    });
                    interstitialAd.show();
                } else {
                    Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StorySelectedVideo.this, getPackageName() + ".provider", new File(url));
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("video/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(sharingIntent, "Share"));
                }

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            videoView.setVisibility(View.INVISIBLE);
                            // The toast tells whether the file was there and is gone.
                            File videoFile = new File(url);
                            boolean deleted = false;
                            if (videoFile.exists()) {
                                deleted = videoFile.delete();
                            }
                            Toast.makeText(getApplicationContext(), deleted ? "Deleted" : "Not deleted", Toast.LENGTH_SHORT).show();
                            // The fragment is added on top inside R.id.frame rather than replacing
                            // anything, and it is added even when the file was not deleted.
                            SNTKONMLESELM_StoryVideoFragment fragment = new SNTKONMLESELM_StoryVideoFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.frame, fragment, "Test Fragment");
                            transaction.commit();
                        }
                    });
                    interstitialAd.show();
                } else {
                    videoView.setVisibility(View.INVISIBLE);
                    File videoFile = new File(url);
                    boolean deleted = false;
                    if (videoFile.exists()) {
                        deleted = videoFile.delete();
                    }
                    Toast.makeText(getApplicationContext(), deleted ? "Deleted" : "Not deleted", Toast.LENGTH_SHORT).show();
                    SNTKONMLESELM_StoryVideoFragment fragment = new SNTKONMLESELM_StoryVideoFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.frame, fragment, "Test Fragment");
                    transaction.commit();
                }

            }
        });

        // String.valueOf turns a null uri into the text "null" rather than throwing.
        videoView.setVideoPath(String.valueOf(uri));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                duration = mediaPlayer.getDuration();
                // With the maximum equal to the duration, seek bar progress, getCurrentPosition
                // and seekTo all use the same millisecond scale.
                seekVideo.setMax(duration);
            }
        });
        // At the end the button shows play again, and the next tap plays from the start.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                handler.removeCallbacks(onEverySecond);
                seekVideo.setProgress(0);
                btnPlayVideo.setImageResource(R.drawable.play);
                isPlay = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the ad is ready, back shows it and finishes once it closes; otherwise it finishes
        // at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Sizes the back, delete, share and play icons from a 1080 × 1920 design. In each block, a
     * height is fixed when the scaled width is exactly 90 px; otherwise it scales with the screen
     * height, with 60 px taken off first on screens taller than 1280. For the back arrow, a 1080
     * px wide screen gives 90 × 90, 720 × 1280 gives 60 × 60, and 1440 × 2560 gives 120 wide and
     * (2500 × 90) / 1920 = 117 high.
     */
    private void setLayout() {
        if (((getResources().getDisplayMetrics().widthPixels * 90) / 1080) == 90) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 90) / 1080), 90);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            back_pressed.setLayoutParams(layoutParams);
        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 90) / 1080), (((getResources().getDisplayMetrics().heightPixels - 60) * 90) / 1920));
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            back_pressed.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 90) / 1080), ((getResources().getDisplayMetrics().heightPixels * 90) / 1920));
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            back_pressed.setLayoutParams(layoutParams);
        }

        // Delete and share get the same params object. Their scaled width reaches 90 only from
        // 1620 px wide, so a 1080 × 1920 screen takes a height branch: 60 wide and (1860 × 56) /
        // 1920 = 54 high.
        if (((getResources().getDisplayMetrics().widthPixels * 60) / 1080) == 90) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 60) / 1080), 56);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            delete.setLayoutParams(layoutParams);
            share.setLayoutParams(layoutParams);
        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 60) / 1080), (((getResources().getDisplayMetrics().heightPixels - 60) * 56) / 1920));
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            delete.setLayoutParams(layoutParams);
            share.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 60) / 1080), ((getResources().getDisplayMetrics().heightPixels * 56) / 1920));
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            delete.setLayoutParams(layoutParams);
            share.setLayoutParams(layoutParams);
        }
        // Unlike the icons above, the play button gets no CENTER_VERTICAL rule. At 1080 × 1920 it
        // is 77 wide and (1860 × 76) / 1920 = 73 high.
        if (((getResources().getDisplayMetrics().widthPixels * 77) / 1080) == 90) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 77) / 1080), 76);
            layoutParams.leftMargin = 20;
            btnPlayVideo.setLayoutParams(layoutParams);
        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 77) / 1080), (((getResources().getDisplayMetrics().heightPixels - 60) * 76) / 1920));
            layoutParams.leftMargin = 20;
            btnPlayVideo.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((getResources().getDisplayMetrics().widthPixels * 77) / 1080), ((getResources().getDisplayMetrics().heightPixels * 76) / 1920));
            layoutParams.leftMargin = 20;
            btnPlayVideo.setLayoutParams(layoutParams);
        }
    }

    /**
     * Left empty: the video follows the bar only when the thumb is released, so the ticks that
     * move the bar never seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Start followed by pause when isPlay is false leaves a paused video at the chosen spot;
        // when it is playing, it continues from there and the tick loop keeps running.
        int progress = seekBar.getProgress();
        videoView.seekTo(progress);
        videoView.start();
        if (!isPlay) {
            videoView.pause();
            btnPlayVideo.setImageResource(R.drawable.play);
            isPlay = false;
        }
    }

    /**
     * The ad is created and loaded once per activity, with its unit id from the fullscreen_id
     * string and its request built by ConsentSDK; nothing here loads it again after it is shown.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(SNTKONMLESELM_StorySelectedVideo.this);
        interstitialAd.loadAd(adRequest);
    }
}
