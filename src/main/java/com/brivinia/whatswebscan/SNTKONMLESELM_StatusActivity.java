/*
 * Shows a screen with a back button, two image buttons and a banner ad. The two buttons open the
 * recent-status activity and the saved-stories activity. onCreate inflates the layout, looks up
 * the three image views, starts the banner load, then resizes the back button and both image
 * buttons from the display's pixel size before wiring their click handlers. setLayout scales each
 * view against a reference screen 1080 pixels wide and 1920 tall, and it reads the fields filled
 * in onCreate, so it must run after the findViewById calls.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

public class SNTKONMLESELM_StatusActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by setLayout and the click handlers; null until setContentView has
     * run and the lookups are done.
     */
    ImageView back_pressed;
    ImageView imgRecent, imgSaved;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_status);

        back_pressed = findViewById(R.id.back_pressed);
        imgRecent = findViewById(R.id.imgRecent);
        imgSaved = findViewById(R.id.imgSaved);

        loadBanner();

        setLayout();

        back_pressed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgRecent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SNTKONMLESELM_StatusActivity.this, SNTKONMLESELM_StatusSaver.class);
                startActivity(intent);
            }
        });


        imgSaved.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SNTKONMLESELM_StatusActivity.this, SNTKONMLESELM_SavedStories.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Each new LayoutParams replaces the one inflated from XML, so only the rules and margins
     * added here apply to these views afterwards.
     */
    private void setLayout() {
        // Width is always widthPixels*90/1080 with integer division, so 720 gives 60. This branch
        // holds only for widths 1080 to 1091, since 1092*90/1080 is 91, and it fixes the height at
        // 90. Otherwise a display taller than 1280 gets (heightPixels-60)*90/1920, so 2340 gives
        // 106, and any other display gets heightPixels*90/1920, so 1280 gives 60.
        if (getResources().getDisplayMetrics().widthPixels*90/1080 == 90) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080, 90);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            back_pressed.setLayoutParams(layoutParams);
        }else if (getResources().getDisplayMetrics().heightPixels > 1280){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080, (getResources().getDisplayMetrics().heightPixels-60)*90/1920);
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            back_pressed.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080, getResources().getDisplayMetrics().heightPixels*90/1920);
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            back_pressed.setLayoutParams(layoutParams);
        }
        // Recent and saved status buttons
        if (getResources().getDisplayMetrics().widthPixels*270/1080 == 270) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*270/1080, 271);
            imgRecent.setLayoutParams(layoutParams);
        }else if (getResources().getDisplayMetrics().heightPixels > 1280){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*270/1080, (getResources().getDisplayMetrics().heightPixels-60)*271/1920);
            imgRecent.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*270/1080, getResources().getDisplayMetrics().heightPixels*271/1920);
            imgRecent.setLayoutParams(layoutParams);
        }
        if (getResources().getDisplayMetrics().widthPixels*270/1080 == 270) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*270/1080, 271);
            // Only imgSaved gets a margin, a fixed 50 pixels whatever the screen size.
            layoutParams.leftMargin = 50;
            imgSaved.setLayoutParams(layoutParams);
        }else if (getResources().getDisplayMetrics().heightPixels > 1280){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*270/1080, (getResources().getDisplayMetrics().heightPixels-60)*271/1920);
            layoutParams.leftMargin = 50;
            imgSaved.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*270/1080, getResources().getDisplayMetrics().heightPixels*271/1920);
            layoutParams.leftMargin = 50;
            imgSaved.setLayoutParams(layoutParams);
        }

    }

    /**
     * The on-screen back image also calls this method, so both it and the system back key end in
     * the superclass's default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Must run after setContentView, because adView comes from the inflated layout. The request is
     * built by ConsentSDK.getAdRequest with this activity.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));

    }

}
