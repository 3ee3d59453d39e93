/*
 * Loads WhatsApp Web in a WebView with JavaScript, DOM storage, pinch zoom and a user agent string
 * taken from resources. NavWebViewClient keeps links whose host matches the whatsapp_host string
 * inside the WebView and hands every other link to an outside activity. The hardware back key
 * first steps back through the page history, while the on-screen back arrow leaves the activity
 * directly.
 */
package com.brivinia.whatswebscan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SNTKONMLESELM_WebViewActivity extends AppCompatActivity {
    WebView webView;
    ImageView back_pressed;
    String url = "https://web.whatsapp.com";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_web_view);
        back_pressed = findViewById(R.id.back_pressed);
        setLayout();
        back_pressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow goes straight to onBackPressed, so it closes the activity even when
                // the WebView has pages to go back to.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        // The site sees this string instead of the WebView's default user agent.
        webView.getSettings().setUserAgentString(getString(R.string.user_agent_string));
        // A loadUrl call does not pass through shouldOverrideUrlLoading; only the navigations that
        // follow it are checked by handleUri.
        webView.setWebViewClient(new NavWebViewClient());
        webView.loadUrl(getString(R.string.whatsapp_web_url));
    }

    /**
     * Sizes the back arrow from a 1080 × 1920 design: a scaled width of exactly 90 px gets a fixed
     * height of 90; otherwise the height scales, with 60 px taken off on screens taller than 1280.
     * A 720 × 1280 screen gives 60 × 60.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key with history behind it is consumed; otherwise the default handling runs,
        // which reaches onBackPressed and closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class NavWebViewClient extends WebViewClient {

        /**
         * The string form, called by older WebView versions; it logs the URL, then applies the
         * same check as the request form.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            Log.d("uris", "" + uri.toString());
            return handleUri(uri);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form passes its URL to the same handleUri check.
            Uri uri = request.getUrl();
            return handleUri(uri);
        }

        private boolean handleUri(Uri uri) {
            // Only the host that the resource names stays in the WebView. A URI with no host is
            // always sent outside.
            if (uri.getHost() != null && uri.getHost().equals(getString(R.string.whatsapp_host))) {
                // WhatsApp page: let the WebView load it
                return false;
            }
            // Any other link is handed to an Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app can open the link nothing happens, yet true is still returned, so the
            // WebView stays on its current page.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
    }

}
