/*
 * Hosts a two-page pager, with images at index 0 and videos at index 1. Above the pager sit two
 * tab buttons, a back button and a banner ad. onCreate builds the adapter with the two fragments
 * in that order, and the scroll listener and the tab click handlers all depend on those indexes.
 * Tab backgrounds follow the page being scrolled, and tapping a tab moves the pager to that tab's
 * page. The activity also implements the interaction listener interface declared by each of the
 * two fragments.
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
import com.google.android.gms.ads.AdView;

public class SNTKONMLESELM_StatusSaver extends AppCompatActivity implements SNTKONMLESELM_StatusImageFragment.OnFragmentInteractionListener,SNTKONMLESELM_StatusVideoFragment.OnFragmentInteractionListener {

    /**
     * imgv and video are the image and video tab buttons; their pressed or unpressed backgrounds
     * show which page is in view.
     */
    ImageView back,imgv,video;
    AdView adView;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_gallery);

        imgv = findViewById(R.id.imgview);
        video = findViewById(R.id.video);
        loadBanner();

        back = findViewById(R.id.back_pressed);
        viewPager = findViewById(R.id.viewPager);
        // setLayout uses back, imgv and video, so it has to come after all three lookups.
        setLayout();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Page indexes follow the order of the addFragment calls: images become 0 and videos
        // become 1.
        SNTKONMLESELM_StatusAdapter adapter = new SNTKONMLESELM_StatusAdapter(getSupportFragmentManager());
        adapter.addFragment(new SNTKONMLESELM_StatusImageFragment(),"images");
        adapter.addFragment(new SNTKONMLESELM_StatusVideoFragment(),"videos");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0){
                    imgv.setBackgroundResource(R.drawable.img_press);
                    video.setBackgroundResource(R.drawable.video_unpress);
                }
                else if(position == 1){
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
                // The guard skips the call when the pager already shows the images page.
                if (viewPager.getCurrentItem()!=0)
                    viewPager.setCurrentItem(0);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem()!=1)
                    viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Back button sizing matches the status screen: widthPixels*90/1080 wide, and 90,
     * (heightPixels-60)*90/1920 or heightPixels*90/1920 tall, depending on the branch.
     */
    private void setLayout() {
        if (getResources().getDisplayMetrics().widthPixels*90/1080 == 90) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080, 90);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            back.setLayoutParams(layoutParams);
        }else if (getResources().getDisplayMetrics().heightPixels > 1280){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080, (getResources().getDisplayMetrics().heightPixels-60)*90/1920);
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            back.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080, getResources().getDisplayMetrics().heightPixels*90/1920);
            layoutParams.leftMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            back.setLayoutParams(layoutParams);
        }
        // Image and video tab buttons
        if (getResources().getDisplayMetrics().widthPixels*328/1080 == 328) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*328/1080, 80);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // A single LayoutParams object goes to both tabs, so any later change to one tab's
            // params also changes the other's.
            imgv.setLayoutParams(layoutParams);
            video.setLayoutParams(layoutParams);
        }else if (getResources().getDisplayMetrics().heightPixels > 1280){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*328/1080, (getResources().getDisplayMetrics().heightPixels-60)*80/1920);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgv.setLayoutParams(layoutParams);
            video.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*328/1080, getResources().getDisplayMetrics().heightPixels*80/1920);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgv.setLayoutParams(layoutParams);
            video.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * adView comes from the inflated layout, so this may run only after setContentView.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));

    }


}
