/*
 * Grid of the .mp4 files in the hidden .Statuses folder; a tap sets the shared video path and
 * opens SNTKONMLESELM_StatusSelectedVideo.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;

public class SNTKONMLESELM_StatusVideoFragment extends SNTKONMLESELM_MediaFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public SNTKONMLESELM_StatusVideoFragment() {
        folder = "WhatsApp/Media/.Statuses/";
        video = true;
        screen = SNTKONMLESELM_StatusSelectedVideo.class;
    }
}
