/*
 * Same pages as SNTKONMLESELM_MyAdapter under its own type; it overrides nothing.
 */
package com.brivinia.whatswebscan;

import androidx.fragment.app.FragmentManager;

public class SNTKONMLESELM_StoriesAdapter extends SNTKONMLESELM_MyAdapter {
    public SNTKONMLESELM_StoriesAdapter(FragmentManager fm) {
        super(fm);
    }
}
