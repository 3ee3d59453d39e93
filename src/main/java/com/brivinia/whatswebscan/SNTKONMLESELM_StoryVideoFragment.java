/*
 * Grid of the saved .mp4 files in WhatsWebStatus; a tap sets the shared video path and opens
 * SNTKONMLESELM_StorySelectedVideo.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;

public class SNTKONMLESELM_StoryVideoFragment extends SNTKONMLESELM_MediaFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public SNTKONMLESELM_StoryVideoFragment() {
        folder = "WhatsWebStatus/";
        video = true;
        screen = SNTKONMLESELM_StorySelectedVideo.class;
    }
}
