/*
 * Same pages as SNTKONMLESELM_MyAdapter under its own type; it overrides nothing.
 */
package com.brivinia.whatswebscan;

import androidx.fragment.app.FragmentManager;

public class SNTKONMLESELM_StatusAdapter extends SNTKONMLESELM_MyAdapter {
    public SNTKONMLESELM_StatusAdapter(FragmentManager fm) {
        super(fm);
    }
}
