/*
 * Screen that shows the privacy policy by loading the address from the privacy_link string
 * resource into the layout's WebView.
 */
package com.brivinia.whatswebscan;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page.
 */
public class MIOSNKCSIT_Privacy_policy extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sntkonmleselm_activity_privacy_policy);
        webView = findViewById(R.id.webview);
        // Set before loadUrl so this client already receives the callbacks of the first page load.
        webView.setWebViewClient(new SNTKONMLESELM_WebViewClientImpl(this));
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
