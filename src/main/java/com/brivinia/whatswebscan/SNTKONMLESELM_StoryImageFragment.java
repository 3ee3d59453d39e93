/*
 * Grid of the saved .jpg and .png files in WhatsWebStatus, where the save buttons copy to; a tap
 * opens SNTKONMLESELM_StorySelectedImage.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;

public class SNTKONMLESELM_StoryImageFragment extends SNTKONMLESELM_MediaFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public SNTKONMLESELM_StoryImageFragment() {
        folder = "WhatsWebStatus/";
        video = false;
        screen = SNTKONMLESELM_StorySelectedImage.class;
    }
}
