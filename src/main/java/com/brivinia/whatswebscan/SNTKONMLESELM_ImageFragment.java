/*
 * Pager of the .jpg and .png files in the received-images folder: it reuses the parent's file
 * listing but replaces the grid, giving each file a page from
 * SNTKONMLESELM_FullScreenImageAdapter.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * WhatsApp's received images, a page each with save and share buttons.
 */
public class SNTKONMLESELM_ImageFragment extends SNTKONMLESELM_MediaFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public SNTKONMLESELM_ImageFragment() {
        // video keeps its default false, so files() keeps only images.
        folder = "WhatsApp/Media/WhatsApp Images/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.sntkonmleselm_fragment_pager, container, false);
        pager.setAdapter(new SNTKONMLESELM_FullScreenImageAdapter(files(), 0));
        return pager;
    }
}
