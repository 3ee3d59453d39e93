/*
 * Stand-in for the outside ConsentSDK library (ads consent), which no registry serves. It keeps
 * only the members that the app calls: it asks once for personalised or non-personalised ads,
 * remembers the answer and builds the ad requests from it.
 */
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentSDK {

    private static final String PREFS = "consent_sdk";
    private static final String NON_PERSONALIZED = "non_personalized";
    // The countries of the European Economic Area.
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private final Builder builder;

    private ConsentSDK(Builder builder) {
        this.builder = builder;
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEea);
    }

    public static class Builder {
        public static AlertDialog dialog;
        private final Context context;
        private String logTag = "ConsentSDK";
        private String privacyPolicy = "";
        private String publisherId = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }

    /**
     * Asks the user which ads they agree to, stores the answer and then reports to the callback.
     */
    public void checkConsent(final ConsentCallback callback) {
        // Unlike the library, which asks Google's consent service with the publisher id and shows
        // a form only when consent is still needed, this stub shows its own dialog on every call,
        // whatever the country or any earlier answer.
        final Context context = builder.context;
        TextView message = new TextView(context);
        message.setPadding(48, 24, 48, 0);
        message.setText("Can we use your data to show you personalised ads? Privacy policy: "
                + builder.privacyPolicy);
        Linkify.addLinks(message, Linkify.WEB_URLS);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        Builder.dialog = new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(false, callback);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(true, callback);
                    }
                })
                .create();
        Builder.dialog.show();
    }

    private void answer(boolean nonPersonalized, ConsentCallback callback) {
        Context context = builder.context;
        prefs(context).edit().putBoolean(NON_PERSONALIZED, nonPersonalized).apply();
        Log.d(builder.logTag, "consent for " + builder.publisherId + ", non-personalised: " + nonPersonalized);
        callback.onResult(isUserLocationWithinEea(context));
    }

    public static AdRequest getAdRequest(Context context) {
        AdRequest.Builder request = new AdRequest.Builder();
        if (prefs(context).getBoolean(NON_PERSONALIZED, false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return request.build();
    }

    /**
     * Tells from the device's country, that of its SIM first and else that of its locale.
     */
    public static boolean isUserLocationWithinEea(Context context) {
        // This stub guesses the country from the SIM and the locale, while the library takes it
        // from what Google's consent service reports for the request.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? "" : telephony.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return EEA.contains(country.toUpperCase(Locale.ROOT));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
