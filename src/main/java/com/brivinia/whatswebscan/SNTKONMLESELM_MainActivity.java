/*
 * Main menu screen: it checks connectivity, shows an ad-consent dialog when needed, loads a banner
 * and asks for storage permissions before it wires up its buttons. Control runs from onCreate
 * through the consent check to goToMain, which loads the banner. On API 23 and up goToMain then
 * calls checkPermission, and onRequestPermissionsResult calls loaddata once every permission is
 * granted; older releases call loaddata directly. The menu buttons therefore have no click
 * listeners until permissions are settled. A shared-preferences flag records that consent was
 * handled, so later launches skip the dialog.
 */
package com.brivinia.whatswebscan;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

public class SNTKONMLESELM_MainActivity extends AppCompatActivity {
    /**
     * Menu buttons; they stay null until loaddata looks them up, so setLayout and clickEvent must
     * run only after that lookup.
     */
    ImageView imgshare, imgrate, imgweb, imggallery, imgstatussaver, imgmore, imgPrivacy;
    /**
     * Request code passed to every requestPermissions call here and matched in
     * onRequestPermissionsResult.
     */
    static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    private ConsentSDK consentSDK;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_main);
        LinearLayout layout = findViewById(R.id.rrr);
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo datac = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device may lack either network, so each is checked only when present, and either one
        // being connected is enough. Otherwise the layout keeps its default background and a
        // toast is shown.
        if ((wifi != null && wifi.isConnected()) || (datac != null && datac.isConnected())) {
            layout.setBackground(getResources().getDrawable(R.drawable.bg));
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The builder must exist before checkConsent below can use it.
        initConsentSDK(this);
        // The dialog is shown only when consent has not been recorded, a network is up and the
        // user is located in the EEA; every other case goes straight to the menu.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEea) {
                    // The flag is stored first, so the isConsentDone check on the next launch
                    // skips this dialog.
                    setPref();
                    // Closes the dialog held in the builder's static field before the menu is set
                    // up.
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }

    }

    /**
     * Looks up all seven buttons, then sizes and wires them. The order matters because both
     * helpers use the fields set here.
     */
    private void loaddata() {
        imgweb = findViewById(R.id.imgWhatsWeb);
        imgstatussaver = findViewById(R.id.imgStatusSaver);
        imggallery = findViewById(R.id.imgGallery);
        imgPrivacy = findViewById(R.id.imgPrivacy);

        imgshare = findViewById(R.id.imgShare);
        imgrate = findViewById(R.id.imgRate);
        imgmore = findViewById(R.id.imgMore);
        setLayout();
        clickEvent();
    }

    /**
     * Scales the three large buttons from a 270×271 design and the four small ones from 207×160,
     * relative to a 1080×1920 screen, with integer math that truncates. Width always scales with
     * screen width. Height stays fixed when the scaled width equals the design width, which for
     * the large buttons means screen widths 1080 to 1083. Otherwise height scales with screen
     * height, less 60 px on screens taller than 1280. Example: 720×1280 gives large buttons of
     * 270*720/1080 = 180 by 271*1280/1920 = 180.
     */
    private void setLayout() {
        if (270 * (getResources().getDisplayMetrics().widthPixels) / 1080 == 270) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(270 * (getResources().getDisplayMetrics().widthPixels) / 1080, 271);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgweb.setLayoutParams(params);
            imgstatussaver.setLayoutParams(params);
            imggallery.setLayoutParams(params);

        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(270 * (getResources().getDisplayMetrics().widthPixels) / 1080, 271 * (getResources().getDisplayMetrics().heightPixels - 60) / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgweb.setLayoutParams(params);
            imgstatussaver.setLayoutParams(params);
            imggallery.setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(270 * (getResources().getDisplayMetrics().widthPixels) / 1080, 271 * (getResources().getDisplayMetrics().heightPixels) / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgweb.setLayoutParams(params);
            imgstatussaver.setLayoutParams(params);
            imggallery.setLayoutParams(params);


        }

        // Same scheme for the small buttons. Here widths 1080 to 1085 keep the fixed 160 px
        // height, since 207*1085/1080 still truncates to 207.
        if (207 * (getResources().getDisplayMetrics().widthPixels) / 1080 == 207) {
            // One params object is shared by all four views, so they get the same size and
            // centering.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(207 * (getResources().getDisplayMetrics().widthPixels) / 1080, 160);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgmore.setLayoutParams(params);
            imgshare.setLayoutParams(params);
            imgrate.setLayoutParams(params);
            imgPrivacy.setLayoutParams(params);

        } else if (getResources().getDisplayMetrics().heightPixels > 1280) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(207 * (getResources().getDisplayMetrics().widthPixels) / 1080, 160 * (getResources().getDisplayMetrics().heightPixels - 60) / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgmore.setLayoutParams(params);
            imgshare.setLayoutParams(params);
            imgrate.setLayoutParams(params);
            imgPrivacy.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(207 * (getResources().getDisplayMetrics().widthPixels) / 1080, 160 * (getResources().getDisplayMetrics().heightPixels) / 1920);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgmore.setLayoutParams(params);
            imgshare.setLayoutParams(params);
            imgrate.setLayoutParams(params);
            imgPrivacy.setLayoutParams(params);
        }
    }

    /**
     * Three buttons open in-app screens; the others share the app, rate it, open a link from
     * resources or show the privacy policy.
     */
    public void clickEvent() {
        imgweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SNTKONMLESELM_MainActivity.this, SNTKONMLESELM_WebViewActivity.class);
                startActivity(intent);
            }
        });

        imgstatussaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SNTKONMLESELM_MainActivity.this, SNTKONMLESELM_StatusActivity.class);
                startActivity(intent);
            }
        });

        imggallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SNTKONMLESELM_MainActivity.this, SNTKONMLESELM_GalleryActivity.class);
                startActivity(intent);
            }
        });

        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text message with the app's store link; createChooser lets the
                // user pick the receiving app each time.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n" + "Let me recommend you Computer Shortcut Keys application." + '\n' + " Download this application from above link.\n" +
                        "Whats web -The easiest and fastest app that will let you open the same whatsapp account on two different smartphones or tablers for free!");
                share.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(share, "Share..."));
            }
        });

        imgrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs an app that can handle it. When none is present,
                // ActivityNotFoundException falls through to the same listing over http.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        imgmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target address comes from the "more" string resource, so it can change
                // without code changes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more))));
            }
        });
        imgPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SNTKONMLESELM_MainActivity.this, MIOSNKCSIT_Privacy_policy.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only reached on API 23 and up, from goToMain. PERMISSION_GRANTED is 0 and PERMISSION_DENIED
     * is -1, so the three results sum to 0 only when all are granted. A single denial gives -1 and
     * starts a request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // When none of the three needs a rationale, as on a first request, the system dialog
            // is shown at once. Otherwise an indefinite snackbar waits for the user to tap ENABLE.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_MULTIPLE_REQUEST);
            } else {
                Snackbar.make(findViewById(android.R.id.content),
                        "Please Grant All Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
            }
        } else {
            // All three are already granted, so the menu is set up straight away.
            loaddata();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // An empty result array, as when the request is interrupted, leaves the screen
                // unchanged.
                if (grantResults.length > 0) {
                    // Results arrive in the order requested, so indexes 0, 1 and 2 are read
                    // storage, internet and write storage.
                    boolean ReadExstoragePermission = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean InternetPermission = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean writePermission = grantResults[2]
                            == PackageManager.PERMISSION_GRANTED;
                    // Only full approval builds the menu. Any denial shows a snackbar whose ENABLE
                    // action asks again, so this callback can repeat until all three are granted.
                    if (ReadExstoragePermission && InternetPermission && writePermission) {
                        loaddata();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to upload profile photo"
                                , Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                PERMISSIONS_MULTIPLE_REQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the consent helper with the privacy policy address and publisher id from string
     * resources; any exception thrown by the builder is caught and discarded.
     */
    private void initConsentSDK(Context context) {

        try {

            consentSDK = new ConsentSDK.Builder(this)
                    .addCustomLogTag("CUSTOM_TAG") // Add custom tag default : ConsentSDK
                    .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                    .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                    .build();
        } catch (Exception e) {

        }


    }

    /**
     * The banner loads whatever the permission state. Runtime permission checks exist only from
     * API 23 (M), so earlier releases build the menu directly.
     */
    private void goToMain() {
        loadBanner();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            loaddata();
        }
    }

    /**
     * Stores consent in the "consentpreff" file under "isDone", which isConsentDone reads; apply
     * writes in the background.
     */
    void setPref() {
        SharedPreferences prefs = getSharedPreferences("consentpreff",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences prefs = getSharedPreferences("consentpreff",
                MODE_PRIVATE);
        // Defaults to false, so a fresh install counts as not yet done.
        return prefs.getBoolean("isDone", false);
    }

    /**
     * Unlike the check in onCreate, this looks only at the active network; a null value means no
     * network is active.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Finds the banner in the layout set in onCreate and loads a request built by ConsentSDK.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);


    }


}
