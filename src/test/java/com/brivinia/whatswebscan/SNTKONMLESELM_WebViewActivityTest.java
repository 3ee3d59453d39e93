/*
 * Tests the WhatsApp Web screen and the privacy policy screen. A custom WebView shadow records the
 * user agent and the WebViewClient at the moment loadUrl is called, which proves both were set
 * before the first load. The test then probes the client. Links on web.whatsapp.com stay inside
 * the WebView and start nothing. Any other host, even one whose name begins with the same text, is
 * taken over and opened through an ACTION_VIEW intent. The privacy screen must load the
 * privacy_link string and use SNTKONMLESELM_WebViewClientImpl.
 */
package com.brivinia.whatswebscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SNTKONMLESELM_WebViewActivityTest {

    /**
     * Keeps what the WebView was set to when a page load starts.
     */
    @Implements(WebView.class)
    public static class SNTKONMLESELM_LoadingWebView extends ShadowWebView {
        /**
         * These fields are static because Robolectric creates the shadow itself, so the test reads
         * them through the class; they hold the values from the latest load.
         */
        static String agent;
        static WebViewClient client;

        @Implementation
        protected void loadUrl(String url) {
            // Both values are read before super.loadUrl, so they show the settings in place when
            // the load began.
            agent = getSettings().getUserAgentString();
            client = getWebViewClient();
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = SNTKONMLESELM_LoadingWebView.class)
    public void loadsTheWebPageAndKeepsItsLinks() {
        SNTKONMLESELM_WebViewActivity activity = Robolectric.buildActivity(SNTKONMLESELM_WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://web.whatsapp.com", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.user_agent_string), SNTKONMLESELM_LoadingWebView.agent);
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The same client object as at load time shows that no other client replaced it after the
        // page started loading.
        assertSame(client, SNTKONMLESELM_LoadingWebView.client);
        // False means the WebView loads the link itself, and the null check below confirms that no
        // outside activity was started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://web.whatsapp.com/send?phone=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Another host whose name only begins with the same text stays outside.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://web.whatsapp.community/"));

        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        // The expected intent is handed to Screens.answers before the link is tried, and the
        // started intent is then compared only by its data Uri.
        SNTKONMLESELM_Screens.answers(outside);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/page"));
        assertEquals(outside.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyScreenLoadsThePolicy() {
        MIOSNKCSIT_Privacy_policy activity = Robolectric.buildActivity(MIOSNKCSIT_Privacy_policy.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(webView).getLastLoadedUrl());
        // The privacy screen's client is checked only by its type, while its URL comes from the
        // privacy_link string resource.
        assertTrue(shadowOf(webView).getWebViewClient() instanceof SNTKONMLESELM_WebViewClientImpl);
    }
}
