/*
 * Shows one image file whose path comes in the "img" extra and lets the user share or delete it,
 * showing an interstitial ad first whenever one has loaded. Glide draws the image, and share sends
 * the path as a content URI with a fixed text and subject. Delete removes the file, clears the
 * view and adds a SNTKONMLESELM_StoryImageFragment into R.id.frame. Back also waits for the ad
 * before finishing, and every handler reads the interstitialAd that onCreate loads first.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SNTKONMLESELM_StorySelectedImage extends AppCompatActivity {
    ImageView imageView,share,delete;
    /**
     * Path of the shown image; Glide, share and delete all use this same string.
     */
    String url = "";
    ImageView back_pressed;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_story_selected_image);
        // Done first so interstitialAd is set before any handler or onBackPressed reads it.
        loadInterstitial();
        // This one file path is loaded by Glide, shared as a content URI and deleted.
        url = getIntent().getStringExtra("img");

        back_pressed = findViewById(R.id.back_pressed);
        imageView = findViewById(R.id.wpimages);
        share = findViewById(R.id.btnShare);
        delete = findViewById(R.id.btnDelete);
        // Runs after the buttons are found, since it sets layout params on back_pressed, share and
        // delete.
        setLayout();
        back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Glide loads the file in the background; DiskCacheStrategy.ALL keeps both the source and
        // the resized result in its disk cache.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener set here replaces any set by delete or back, so closing the ad runs
                // only the share; with no ad ready the share runs at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StorySelectedImage.this, getPackageName() + ".provider", new File(url));
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Stream, text and subject travel together; the receiving app chooses
                            // which of them it uses.
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Whats web -The easiest and fastest app that will let you open the same whatsapp account on two different smartphones or tablers for free!");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                    });
                    interstitialAd.show();
                } else {
                    // Same share as in onAdClosed above, built from the same url.
                    Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StorySelectedImage.this, getPackageName() + ".provider", new File(url));
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Whats web -The easiest and fastest app that will let you open the same whatsapp account on two different smartphones or tablers for free!");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                    startActivity(Intent.createChooser(sharingIntent, "Share"));
                }

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The view is cleared before the file goes, so the screen no longer
                            // shows the removed image.
                            imageView.setImageResource(0);
                            File file = new File(url);
                            boolean deleted = false;
                            if (file.exists()) {
                                deleted = file.delete();
                            }
                            // The toast tells whether the file was there and is gone.
                            Toast.makeText(getApplicationContext(), deleted ? "Deleted" : "Not deleted", Toast.LENGTH_SHORT).show();
                            // add, not replace: each delete puts another fragment over whatever is
                            // in R.id.frame, and the activity stays open. A second delete finds no
                            // file, shows "Not deleted" and still adds one more fragment.
                            SNTKONMLESELM_StoryImageFragment fragment = new SNTKONMLESELM_StoryImageFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(R.id.frame, fragment, "Test Fragment");
                            transaction.commit();
                        }
                    });
                    interstitialAd.show();
                }else {
                    // Same steps as in onAdClosed above, run at once when no ad is ready.
                    imageView.setImageResource(0);
                    File file = new File(url);
                    boolean deleted = false;
                    if (file.exists()) {
                        deleted = file.delete();
                    }
                    Toast.makeText(getApplicationContext(), deleted ? "Deleted" : "Not deleted", Toast.LENGTH_SHORT).show();
                    SNTKONMLESELM_StoryImageFragment fragment = new SNTKONMLESELM_StoryImageFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.frame, fragment, "Test Fragment");
                    transaction.commit();
                }

            }
        });

    }
    @Override
    public void onBackPressed() {
        // With an ad ready, finishing waits for it to close; otherwise it happens at once.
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
    // Sizes the buttons relative to the screen dimensions.
    private void setLayout() {
        // Same scaling as the video screen against a 1080 by 1920 reference: a 1080-wide screen
        // gets a 90-pixel-wide back button with a fixed 90-pixel height.
        if ((getResources().getDisplayMetrics().widthPixels * 90) / 1080 == 90) {
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, 90);
            rparams.addRule(RelativeLayout.CENTER_VERTICAL);
            rparams.leftMargin = 20;
            back_pressed.setLayoutParams(rparams);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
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
        // At a 1080 width 60*1080/1080 is 60, not 90, so a 1080 by 1920 screen goes to the height
        // branches and gets (1860*56)/1920 = 54, a 60 by 54 button.
        if ((getResources().getDisplayMetrics().widthPixels * 60) / 1080 == 90) {
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, 56);
            rparams.addRule(RelativeLayout.CENTER_VERTICAL);
            rparams.leftMargin = 20;
            rparams.rightMargin = 10;
            rparams.bottomMargin = 20;
            // One LayoutParams object is given to both delete and share, so they get the same
            // size, margins and rule.
            delete.setLayoutParams(rparams);
            share.setLayoutParams(rparams);
        } else {
            if (getResources().getDisplayMetrics().heightPixels > 1280) {
                // Above 1280 pixels of height, 60 pixels are taken off before scaling.
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, ((getResources().getDisplayMetrics().heightPixels - 60) * 56) / 1920);
                rparams.leftMargin = 20;
                rparams.rightMargin = 10;
                rparams.bottomMargin = 20;
                rparams.addRule(RelativeLayout.CENTER_VERTICAL);
                delete.setLayoutParams(rparams);
                share.setLayoutParams(rparams);
            } else {
                RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 60) / 1080, (getResources().getDisplayMetrics().heightPixels * 56) / 1920);
                rparams.leftMargin = 20;
                rparams.rightMargin = 10;
                rparams.bottomMargin = 20;
                rparams.addRule(RelativeLayout.CENTER_VERTICAL);
                delete.setLayoutParams(rparams);
                share.setLayoutParams(rparams);
            }

        }
    }
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the fullscreen_id string resource and the request from
        // ConsentSDK.getAdRequest; isLoaded stays false until loading finishes.
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
