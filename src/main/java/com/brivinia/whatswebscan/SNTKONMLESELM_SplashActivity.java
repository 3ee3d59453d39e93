/*
 * Splash screen that plays a bundled intro video while an interstitial ad loads, then waits three
 * seconds and moves to the main menu. When the video completes, newActivity schedules the
 * hand-off. If the ad has loaded by then it is shown, and the menu opens when the ad closes;
 * otherwise the menu opens at once. The handler is created only at that point, and onDestroy uses
 * it to cancel the pending step.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SNTKONMLESELM_SplashActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    Handler handler;
    VideoView videoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_splash);
        // Started before the video, so the ad has the video's length plus the delay to load.
        loadInterstitial();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = findViewById(R.id.videoView);


        // Points at the raw resource by its id in the app's own package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);
        videoView.setVideoURI(uri);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                newActivity();

            }
        });
        videoView.start();

    }
    private void newActivity() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // isLoaded is checked only after the delay, so an ad that is still loading is
                // skipped rather than waited for.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Calling finish first keeps the splash off the back stack, so Back
                            // from the menu leaves the app.
                            finish();
                            Intent intent = new Intent(SNTKONMLESELM_SplashActivity.this, SNTKONMLESELM_MainActivity.class);
                            startActivity(intent);
                        }
                    });

                    //displaying the ad
                    interstitialAd.show();


                } else {
                    finish();
                    Intent intent = new Intent(SNTKONMLESELM_SplashActivity.this, SNTKONMLESELM_MainActivity.class);
                    startActivity(intent);
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the wait drops the pending ad and main screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }
}
