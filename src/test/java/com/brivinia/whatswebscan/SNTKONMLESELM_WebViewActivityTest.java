package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_WebViewActivityTest {

    @Test
    public void loadsTheWebPageAndKeepsItsLinks() {
        SNTKONMLESELM_WebViewActivity activity = Robolectric.buildActivity(SNTKONMLESELM_WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://web.whatsapp.com", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.user_agent_string), webView.getSettings().getUserAgentString());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://web.whatsapp.com/send?phone=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        SNTKONMLESELM_Screens.answers(outside);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/page"));
        assertEquals(outside.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyScreenLoadsThePolicy() {
        MIOSNKCSIT_Privacy_policy activity = Robolectric.buildActivity(MIOSNKCSIT_Privacy_policy.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof SNTKONMLESELM_WebViewClientImpl);
    }
}
