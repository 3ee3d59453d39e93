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
     * Every URL returns false, so the WebView loads it. URLs containing the address are also
     * passed to loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("https://web.whatsapp.com" ) > -1) {
            view.loadUrl(url);
        }
        return false;
    }


}
