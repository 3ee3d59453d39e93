/*
 * Two-tab gallery screen: a ViewPager holds an image fragment at index 0 and a video fragment at
 * index 1. Two tab buttons switch pages and also show which page is current. The page order comes
 * from the addFragment calls, and the tab listeners and the highlight code use the same 0/1 order.
 * A back button leaves the screen through the standard back handling, and a banner ad loads on
 * creation. The activity also acts as the interaction listener for both fragments.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SNTKONMLESELM_SavedStories extends AppCompatActivity implements SNTKONMLESELM_StoryImageFragment.OnFragmentInteractionListener, SNTKONMLESELM_StoryVideoFragment.OnFragmentInteractionListener {
    ViewPager viewPager;
    ImageView imgv, video, back_pressed;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_gallery);
        // Runs after setContentView, so the banner view can be found.
        loadBanner();
        imgv = findViewById(R.id.imgview);
        video = findViewById(R.id.video);
        back_pressed = findViewById(R.id.back_pressed);
        viewPager = findViewById(R.id.viewPager);
        // Must follow the findViewById calls, since it sets layout params on those views.
        setLayout();
        back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Pages appear in the order they are added, so Images is page 0 and Videos is page 1.
        SNTKONMLESELM_StoriesAdapter adapter = new SNTKONMLESELM_StoriesAdapter(getSupportFragmentManager());
        adapter.addFragment(new SNTKONMLESELM_StoryImageFragment(), "Images");
        adapter.addFragment(new SNTKONMLESELM_StoryVideoFragment(), "Videos");
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    imgv.setBackgroundResource(R.drawable.img_press);
                    video.setBackgroundResource(R.drawable.video_unpress);
                } else if (position == 1) {
                    imgv.setBackgroundResource(R.drawable.img_unpress);
                    video.setBackgroundResource(R.drawable.video_press);

                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard skips setCurrentItem when this tab is already shown.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
            }
        });


    }

    /**
     * Sizes the back button from a 90×90 design and the tabs from 328×80, relative to a 1080×1920
     * screen, with truncating integer math. The fixed-height branches match only a screen exactly
     * 1080 px wide. Example: 720×1280 gives a 60×60 back button and tabs of 218 by 80*1280/1920 =
     * 53.
     */
    private void setLayout() {


        if (90 * (getResources().getDisplayMetrics().widthPixels) / 1080 == 90) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90 * (getResources().getDisplayMetrics().widthPixels) / 1080, 90);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.leftMargin = 20;
            back_pressed.setLayoutParams(params);


        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            // On screens taller than 1280, for example 2340 px, the height is 90*(2340-60)/1920 =
            // 106.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90 * (getResources().getDisplayMetrics().widthPixels) / 1080, 90 * (getResources().getDisplayMetrics().heightPixels - 60) / 1920);
            params.leftMargin = 20;
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            back_pressed.setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90 * (getResources().getDisplayMetrics().widthPixels) / 1080, 90 * (getResources().getDisplayMetrics().heightPixels) / 1920);
            params.leftMargin = 20;
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            back_pressed.setLayoutParams(params);
        }


        if (328 * (getResources().getDisplayMetrics().widthPixels) / 1080 == 328) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(328 * (getResources().getDisplayMetrics().widthPixels) / 1080, 80);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgv.setLayoutParams(params);
            video.setLayoutParams(params);

        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(328 * (getResources().getDisplayMetrics().widthPixels) / 1080, 80 * (getResources().getDisplayMetrics().heightPixels - 60) / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgv.setLayoutParams(params);
            video.setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(328 * (getResources().getDisplayMetrics().widthPixels) / 1080, 80 * (getResources().getDisplayMetrics().heightPixels) / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgv.setLayoutParams(params);
            video.setLayoutParams(params);
        }
    }


    /**
     * One method serves both fragment listener interfaces; the uri is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);


    }

}
