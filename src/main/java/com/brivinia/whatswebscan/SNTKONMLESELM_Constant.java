/*
 * Holds one public static, mutable video Uri shared across the process.
 */
package com.brivinia.whatswebscan;

import android.net.Uri;

public class SNTKONMLESELM_Constant {

    public static Uri videopath;
}
