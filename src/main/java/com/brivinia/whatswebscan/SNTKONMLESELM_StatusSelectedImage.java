/*
 * Shows one status image, whose file path arrives as the "img" intent extra, and lets the user
 * share it or save a JPEG copy. onCreate starts loading a full-screen ad. The share, save and back
 * actions each check at tap time whether that ad is ready. If it is, the action goes into the ad's
 * close listener and runs only after the user dismisses the ad; if not, the action runs at once.
 * Glide fills the image view, and saving reads the bitmap back from that view rather than from the
 * file.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class SNTKONMLESELM_StatusSelectedImage extends AppCompatActivity {
    ImageView back,imageView,save,share;
    /**
     * Holds the "img" extra. Glide loads it and the share action wraps it in a File, so it has to
     * be a filesystem path.
     */
    String url = "";
    /**
     * Created and loaded only by loadInterstitial, which onCreate calls once; no later code
     * requests another ad.
     */
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_status_selected_image);
        // The load is asynchronous. Until it completes, isLoaded is false and each action runs
        // without an ad.
        loadInterstitial();
        url = getIntent().getStringExtra("img");
        back = findViewById(R.id.back_pressed);
        imageView = findViewById(R.id.wpimages);
        save = findViewById(R.id.btnSave);
        share = findViewById(R.id.btnShare);
        setLayout();
        // The load is asynchronous, so the view holds no bitmap until Glide delivers one.
        // DiskCacheStrategy.ALL caches both the source data and the decoded result.
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, this button closes the screen without showing an ad.
                finish();
            }
        });
        imageView.buildDrawingCache();


        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        // The shared stream is the content URI of the "img" file. No copy of the
                        // file is made.
                        Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StatusSelectedImage.this, getPackageName() + ".provider", new File(url));
                        Intent share = new Intent(
                                Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(
                                Intent.EXTRA_TEXT,
                                "Whats web -The easiest and fastest app that will let you open the same whatsapp account on two different smartphones or tablers for free!");
                        share.putExtra(Intent.EXTRA_SUBJECT, "The title");
                        startActivity(Intent.createChooser(share, "Share"));
                    }
                });
                interstitialAd.show();
                }
                else {
                    // getUriForFile needs the path to lie inside a directory configured for the
                    // "<package>.provider" authority; for any other path it throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(SNTKONMLESELM_StatusSelectedImage.this, getPackageName() + ".provider", new File(url));
                    Intent share = new Intent(
                            Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(
                            Intent.EXTRA_TEXT,
                            "Whats web -The easiest and fastest app that will let you open the same whatsapp account on two different smartphones or tablers for free!");
                    share.putExtra(Intent.EXTRA_SUBJECT, "The title");
                    startActivity(Intent.createChooser(share, "Share"));

                }
            }

        });


        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        // Until the image has loaded the view holds no BitmapDrawable to save.
                        if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                            Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The bitmap comes from the view, not from the file at url, so the image
                        // written is whatever decoded image Glide handed to the view.
                        Bitmap imageBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                        File filename;
                        File Root = Environment.getExternalStorageDirectory();
                        File Dir = new File(Root.toString() + "/WhatsWebStatus/");

                        // If the folder already exists, nothing changes. If it cannot be created,
                        // opening the FileOutputStream below throws and the catch shows the
                        // not-saved toast.
                        Dir.mkdirs();

                        // The name is the current time in milliseconds, so a value of 12345 gives
                        // 12345.jpg. Two saves in the same millisecond get the same name, and the
                        // second overwrites the first.
                        String mImageName = String.format("%d.jpg", System.currentTimeMillis());

                        filename = new File(Dir, mImageName);

                        // try-with-resources closes the stream on success and on failure. Quality
                        // 100 is the highest JPEG setting. Any exception, including a failed open,
                        // ends in the not-saved toast.
                        try (FileOutputStream fos = new FileOutputStream(filename)) {
                            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            Toast.makeText(getApplicationContext(), "image saved",
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                interstitialAd.show();
                }
                else {
                    if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                        Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bitmap imageBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                    File filename;
                    File Root = Environment.getExternalStorageDirectory();
                    File Dir = new File(Root.toString() + "/WhatsWebStatus/");

                    Dir.mkdirs();

                    String mImageName = String.format("%d.jpg", System.currentTimeMillis());

                    filename = new File(Dir, mImageName);

                    try (FileOutputStream fos = new FileOutputStream(filename)) {
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        Toast.makeText(getApplicationContext(), "image saved",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });



    }

    /**
     * Back button sizing repeats the other screens: widthPixels*90/1080 wide, and 90,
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
        // Save And Share Button Layout
        if (getResources().getDisplayMetrics().widthPixels*60/1080 == 90) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*60/1080, 56);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 20;
            // save and share get the same LayoutParams object, so a change to one button's params
            // also applies to the other.
            save.setLayoutParams(layoutParams);
            share.setLayoutParams(layoutParams);
        }else if (getResources().getDisplayMetrics().heightPixels > 1280){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*60/1080, (getResources().getDisplayMetrics().heightPixels-60)*56/1920);
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            save.setLayoutParams(layoutParams);
            share.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*60/1080, getResources().getDisplayMetrics().heightPixels*56/1920);
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 20;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            save.setLayoutParams(layoutParams);
            share.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the system back key goes through the ad. When one is loaded the activity finishes
        // once the ad is closed; otherwise it finishes at once.
        if (interstitialAd.isLoaded()) {
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                SNTKONMLESELM_StatusSelectedImage.this.finish();
            }
        });
        interstitialAd.show();
        }
        else {
            finish();
        }
    }

    /**
     * The ad unit id comes from the fullscreen_id string resource, and the request comes from
     * ConsentSDK.getAdRequest with this activity.
     */
    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
