/*
 * Grid of the received .mp4 files, each tile with a save button; a tap opens the file in
 * SNTKONMLESELM_StatusSelectedVideo.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;

public class SNTKONMLESELM_VideoFragment extends SNTKONMLESELM_MediaFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public SNTKONMLESELM_VideoFragment() {
        folder = "WhatsApp/Media/WhatsApp Video/";
        video = true;
        screen = SNTKONMLESELM_StatusSelectedVideo.class;
        saveButton = true;
    }
}
