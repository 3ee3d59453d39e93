/*
 * Hosts a two-tab gallery: a ViewPager shows an image fragment at index 0 and a video fragment at
 * index 1, with two image-view tabs above it. Scroll callbacks swap the tabs' pressed and
 * unpressed backgrounds, and tapping a tab moves the pager to its index. onCreate sets the content
 * view, loads the banner, finds the views, sizes them in setLayout, and only then wires listeners.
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

public class SNTKONMLESELM_GalleryActivity extends AppCompatActivity implements SNTKONMLESELM_ImageFragment.OnFragmentInteractionListener, SNTKONMLESELM_VideoFragment.OnFragmentInteractionListener {
    AdView adView;

    ImageView imgv,video,back_pressed;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sntkonmleselm_activity_gallery);
        // loadBanner looks up the ad view by id, so it must run after setContentView.
        loadBanner();

        imgv=findViewById(R.id.imgview);
        video=findViewById(R.id.video);
        back_pressed=findViewById(R.id.back_pressed);
        viewPager= findViewById(R.id.viewPager);
        // setLayout replaces the layout params of back_pressed, imgv and video, so it must follow
        // their lookups.
        setLayout();

        back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Fragments are added in order, putting Images at index 0 and Videos at index 1, the
        // indexes the tab listeners and scroll callback rely on.
        SNTKONMLESELM_MyAdapter adapter= new SNTKONMLESELM_MyAdapter(getSupportFragmentManager());
        adapter.addFragment(new SNTKONMLESELM_ImageFragment(),"Images");
        adapter.addFragment(new SNTKONMLESELM_VideoFragment(),"Videos");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so while swiping from Images to Videos it
                // stays 0 and the highlight switches only once page 1 settles.
                if(position==0){
                    imgv.setBackgroundResource(R.drawable.img_press);
                    video.setBackgroundResource(R.drawable.video_unpress);
                }
                else if(position==1){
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
                if(viewPager.getCurrentItem()!=0) {
                    viewPager.setCurrentItem(0);
                }

            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewPager.getCurrentItem()!=1) {
                    viewPager.setCurrentItem(1);
                }
            }
        });



    }

    private void setLayout() {

        // Integer division makes this true for widths 1080 to 1091 (1091*90/1080 = 90, 1092 gives
        // 91); those get a fixed 90 px height, other widths scale the 90 px size, e.g. 720 gives
        // 60.
        if(getResources().getDisplayMetrics().widthPixels*90/1080==90){
            RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080,90);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMargins(20,0,0,0);
            back_pressed.setLayoutParams(lp);
        }
        else {
            // Taller screens drop 60 px before scaling against 1920: height 1920 gives
            // 1860*90/1920 = 87, while 1280 or less scales the full height, 1280 giving 60.
            if(getResources().getDisplayMetrics().heightPixels>1280) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, (getResources().getDisplayMetrics().heightPixels-60) * 90 / 1920);
                lp.setMargins(20, 0, 0, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                back_pressed.setLayoutParams(lp);
            }
            else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
                lp.setMargins(20, 0, 0, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                back_pressed.setLayoutParams(lp);
            }
        }

        // The same scheme for the tabs with a 328 px width, true only for widths 1080 to 1083;
        // e.g. width 720 gives 218 and height 1920 gives 1860*80/1920 = 77.
        if(getResources().getDisplayMetrics().widthPixels*328/1080==328){
            RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*328/1080,80);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgv.setLayoutParams(lp);
            // Both tabs get one shared LayoutParams instance, so they always take the same size
            // and rule.
            video.setLayoutParams(lp);
        }
        else {
            if(getResources().getDisplayMetrics().heightPixels>1280) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 328 / 1080, (getResources().getDisplayMetrics().heightPixels-60) * 80 / 1920);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgv.setLayoutParams(lp);
                video.setLayoutParams(lp);
            }
            else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 80 / 1920);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgv.setLayoutParams(lp);
                video.setLayoutParams(lp);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {


    }
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        // The request is built by ConsentSDK rather than a plain AdRequest builder, then loaded
        // into the banner view from the inflated layout.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }
}
