package com.brivinia.whatswebscan;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SNTKONMLESELM_WebViewClientImpl extends WebViewClient {
    private Activity activity = null;

    public SNTKONMLESELM_WebViewClientImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * URLs containing the address are passed to loadUrl, and true keeps the WebView from loading
     * them a second time. Every other URL returns false, so the WebView loads it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("https://web.whatsapp.com" ) > -1) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }


}
