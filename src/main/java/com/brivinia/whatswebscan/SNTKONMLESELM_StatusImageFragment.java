/*
 * Grid of the .jpg and .png files in the hidden .Statuses folder; a tap opens
 * SNTKONMLESELM_StatusSelectedImage with the path in the img extra.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;

public class SNTKONMLESELM_StatusImageFragment extends SNTKONMLESELM_MediaFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public SNTKONMLESELM_StatusImageFragment() {
        folder = "WhatsApp/Media/.Statuses/";
        video = false;
        screen = SNTKONMLESELM_StatusSelectedImage.class;
    }
}
