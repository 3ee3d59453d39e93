/*
 * Plays one video with a play/pause button and a seek bar, and lets the user share or save it,
 * showing an interstitial ad first when one has loaded. onCreate wires the views and loads the ad.
 * It points the VideoView at a URI read from SNTKONMLESELM_Constant.videopath, while the "video"
 * extra holds the file path used for sharing. The seek bar works in milliseconds: onPrepared sets
 * its maximum to the duration, the onEverySecond runnable moves it while playing, and releasing it
 * seeks the video. The play button, the completion listener and onStopTrackingTouch keep the
 * isPlay flag, the handler's pending tick and the button icon in step.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SNTKONMLESELM_StatusSelectedVideo extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    ImageView btnPlayVideo;
    VideoView videoView;
    ImageView save, share;
    /**
     * File path from the "video" extra; only the share action uses it, turned into a content URI.
     */
    String url = "";
    /**
     * Set in onCreate from SNTKONMLESELM_Constant.videopath; it feeds both playback and the saved
     * copy, and a null value makes save do nothing.
     */
    Uri muri;
    SeekBar seekVideo;
    /**
     * Video length in milliseconds, set once the player is prepared; 0 until then.
     */
    int duration = 0;
    /**
     * True while the button shows the pause icon. The play button toggles it; the video's end
     * clears it.
     */
    boolean isPlay = false;
    ImageView back_pressed;
    /**
     * Created and loaded once in onCreate; share, save and back each check isLoaded and, when it
     * is true, run their action from onAdClosed instead of at once.
     */
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_status_selected_video);
        // Called before any listener is set, so interstitialAd is already assigned when a click
        // handler or onBackPressed reads it.
        loadInterstitial();
        btnPlayVideo = findViewById(R.id.btnPlay);
        videoView = findViewById(R.id.selectedVideo);
        save = findViewById(R.id.btnSave);
        share = findViewById(R.id.btnShare);
        back_pressed = findViewById(R.id.back_pressed);
        seekVideo = findViewById(R.id.sbVideo);
        btnPlayVideo.setOnClickListener(onclickplayvideo);
        seekVideo.setOnSeekBarChangeListener(this);
        // setLayout sets params on back_pressed, btnPlayVideo, share and save, so it must come
        // after the findViewById calls.
        setLayout();
        back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        url = getIntent().getStringExtra("video");
        muri = SNTKONMLESELM_Constant.videopath;
        // The URI is passed to the VideoView as a string; the player prepares in the background,
        // so the duration is only known in onPrepared.
        videoView.setVideoPath(String.valueOf(muri));


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration and seek bar range are both in milliseconds, so the bar's progress can
                // go straight to seekTo; a 90-second clip gives a maximum of 90000.
                duration = mp.getDuration();
                seekVideo.setMax(duration);
            }
        });
        // At the end the button shows play again, and the next tap plays from the start.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Dropping the pending tick keeps it from moving the bar off zero after the reset
                // below.
                handler.removeCallbacks(onEverySecond);
                seekVideo.setProgress(0);
                btnPlayVideo.setImageResource(R.drawable.play);
                isPlay = false;
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets a fresh listener, replacing any set earlier by save or back, so
                // closing the ad runs only the action that showed it; with no ad loaded the share
                // runs at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The extra is the file's path; it is shared as a content URI.
                            Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StatusSelectedVideo.this, getPackageName() + ".provider", new File(url));

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(share, "Share"));
                        }
                    });
                    interstitialAd.show();
                }else {
                    // FileProvider.getUriForFile throws if no provider is declared with the
                    // authority getPackageName() + ".provider" or if its paths do not cover url.
                    Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StatusSelectedVideo.this, getPackageName() + ".provider", new File(url));

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share"));
                }



            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // When muri is null nothing is copied and no toast appears.
                            if (muri != null) {
                                // The content resolver opens the source by URI, so a content URI
                                // works as well as a file URI; try-with-resources closes the
                                // stream on every path.
                                try (FileInputStream in = getContentResolver().openAssetFileDescriptor(muri, "r").createInputStream()) {

                                    File root = Environment.getExternalStorageDirectory();
                                    File newDir = new File(root.getAbsolutePath() + "/WhatsWebStatus/");

                                    if (!newDir.exists()) {
                                        // If the folder cannot be made, the FileOutputStream below
                                        // throws FileNotFoundException, which ends in the "video
                                        // not saved" toast.
                                        newDir.mkdirs();
                                    }
                                    // Named by the current time in milliseconds, so each save
                                    // makes a new file rather than replacing an older copy; the
                                    // delete below only matters if two saves land in the same
                                    // millisecond.
                                    File destFile = new File(newDir, String.format("%d.mp4", System.currentTimeMillis()));
                                    if (destFile.exists()) {
                                        destFile.delete();
                                    }

                                    try (OutputStream out = new FileOutputStream(destFile)) {
                                        byte[] buf = new byte[1024];
                                        int len;
                                        // read returns -1 at end of stream, which ends the loop;
                                        // each pass writes only the len bytes just read, so a
                                        // short last chunk, say 300 of 1024 bytes, is not padded.
                                        while ((len = in.read(buf)) > 0) {
                                            out.write(buf, 0, len);
                                        }
                                    }
                                    Toast.makeText(getApplicationContext(), "video saved", Toast.LENGTH_SHORT).show();

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "video not saved", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "video not saved", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    interstitialAd.show();
                }else {
                    // Same copy as in onAdClosed above, run at once when no ad is ready.
                    if (muri != null) {
                        try (FileInputStream in = getContentResolver().openAssetFileDescriptor(muri, "r").createInputStream()) {

                            File root = Environment.getExternalStorageDirectory();
                            File newDir = new File(root.getAbsolutePath() + "/WhatsWebStatus/");

                            if (!newDir.exists()) {
                                newDir.mkdirs();
                            }
                            File destFile = new File(newDir, String.format("%d.mp4", System.currentTimeMillis()));
                            if (destFile.exists()) {
                                destFile.delete();
                            }

                            try (OutputStream out = new FileOutputStream(destFile)) {
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            }
                            Toast.makeText(getApplicationContext(), "video saved", Toast.LENGTH_SHORT).show();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "video not saved", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "video not saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

    }


    // Sizes the buttons relative to the screen dimensions.
    private void setLayout() {
        // Sizes scale against a 1080 by 1920 pixel reference. A 1080-wide screen gives
        // 1080*90/1080 = 90 and takes this branch with a fixed 90-pixel height. A 720 by 1280
        // screen gives width 60 and, since 1280 is not above 1280, height 1280*90/1920 = 60.
        if ((getResources().getDisplayMetrics().widthPixels * 90) / 1080 == 90) {
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, 90);
            rparams.addRule(RelativeLayout.CENTER_VERTICAL);
            rparams.leftMargin = 20;
            back_pressed.setLayoutParams(rparams);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                // Above 1280 pixels, 60 is taken off the height before scaling: at 1440 by 2560
                // the size is 120 by (2500*90)/1920 = 117, because integer division drops the
                // fraction.
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, ((getResources().getDisplayMetrics().heightPixels -60) * 90) / 1920);
                rparams.leftMargin = 20;
                rparams.addRule(RelativeLayout.CENTER_VERTICAL);
                back_pressed.setLayoutParams(rparams);
            } else {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().heightPixels * 90) / 1920);
                rparams.leftMargin = 20;
                rparams.addRule(RelativeLayout.CENTER_VERTICAL);
                back_pressed.setLayoutParams(rparams);
            }
        }
        // At a 1080 width this gives 77, so a 1080 by 1920 screen takes the branches below: height
        // (1860*76)/1920 = 73, giving a 77 by 73 button.
        if ((getResources().getDisplayMetrics().widthPixels * 77) / 1080 == 90) {
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 77) / 1080, 76);
            rparams.leftMargin = 20;
            btnPlayVideo.setLayoutParams(rparams);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 77) / 1080, ((getResources().getDisplayMetrics().heightPixels -60) * 76) / 1920);
                rparams.leftMargin = 20;
                btnPlayVideo.setLayoutParams(rparams);
            } else {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 77) / 1080, (getResources().getDisplayMetrics().heightPixels * 76) / 1920);
                rparams.leftMargin = 20;
                btnPlayVideo.setLayoutParams(rparams);
            }

        }
        // Share and save use a 60 by 56 reference size; at a 1080 width the width is 60 and the
        // height stays fixed at 56.
        if ((getResources().getDisplayMetrics().widthPixels * 60) / 1080 == 60) {
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, 56);
            // Margins are raw pixels and do not scale with the screen.
            rparams.leftMargin = 20;
            rparams.rightMargin = 10;
            rparams.bottomMargin = 20;
            rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            share.setLayoutParams(rparams);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, ((getResources().getDisplayMetrics().heightPixels -60) * 56) / 1920);
                rparams.leftMargin = 20;
                rparams.rightMargin = 10;
                rparams.bottomMargin = 20;
                rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                share.setLayoutParams(rparams);
            } else {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, (getResources().getDisplayMetrics().heightPixels * 56) / 1920);
                rparams.leftMargin = 20;
                rparams.rightMargin = 10;
                rparams.bottomMargin = 20;
                rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                share.setLayoutParams(rparams);
            }

        }
        if ((getResources().getDisplayMetrics().widthPixels * 60) / 1080 == 60) {
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, 56);
            rparams.addRule(RelativeLayout.CENTER_VERTICAL);
            save.setLayoutParams(rparams);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, ((getResources().getDisplayMetrics().heightPixels -60) * 56) / 1920);
                rparams.addRule(RelativeLayout.CENTER_VERTICAL);
                save.setLayoutParams(rparams);
            } else {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, (getResources().getDisplayMetrics().heightPixels * 56) / 1920);
                rparams.addRule(RelativeLayout.CENTER_VERTICAL);
                save.setLayoutParams(rparams);
            }

        }
    }


    View.OnClickListener onclickplayvideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPlay) {
                // Starting from the bar's position resumes where the user left off or dragged to,
                // and from 0 after the completion listener has reset it.
                videoView.seekTo(seekVideo.getProgress());
                videoView.start();
                videoView.setVisibility(View.VISIBLE);
                // The first tick runs a second after start; onEverySecond reschedules itself from
                // there.
                handler.postDelayed(onEverySecond, 1000);
                btnPlayVideo.setImageResource(R.drawable.pause);

            } else {
                videoView.pause();
                handler.removeCallbacks(onEverySecond);
                btnPlayVideo.setImageResource(R.drawable.play);
            }
            // Flipped after either branch, so isPlay being true means the pause icon is shown and
            // the video was told to start.
            isPlay = !isPlay;
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so its ticks run there and may
     * touch the views.
     */
    Handler handler = new Handler();
    /**
     * Moves the bar to the current position once a second. It stops rescheduling itself as soon as
     * the video is no longer playing; a pause or the video's end removes a pending tick.
     */
    private Runnable onEverySecond = new Runnable() {
        public void run() {
            if (seekVideo != null) {
                // Progress is set in milliseconds, matching the maximum from onPrepared.
                seekVideo.setProgress(videoView.getCurrentPosition());
            }
            if (videoView.isPlaying()) {
                handler.postDelayed(onEverySecond, 1000);
            }
        }
    };

    /**
     * Dragging changes no playback; the seek happens once the finger lifts, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        videoView.seekTo(progress);
        // When the video was paused, it is started and paused again straight away, so it stays
        // paused at the new spot with the play icon. When it was playing, it carries on from there
        // and the pending tick keeps moving the bar.
        videoView.start();
        if (!isPlay) {
            videoView.pause();   // here isPlay is a boolean variable to check play or pause.
            btnPlayVideo.setImageResource(R.drawable.play);
            isPlay = false;
        }
    }
    @Override
    public void onBackPressed() {
        // With an ad loaded, leaving waits for the ad to close; otherwise the activity finishes at
        // once.
        if (interstitialAd.isLoaded()){
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        }else {
            finish();
        }


    }
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the fullscreen_id string resource and the request from
        // ConsentSDK.getAdRequest; loading runs in the background, and until it finishes isLoaded
        // is false, so actions run without an ad.
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
