package com.brivinia.whatswebscan;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class SNTKONMLESELM_Utils {

     /**
      * Copies filePath to pathSource + fileName. The two are joined with no separator, so
      * pathSource must end with one, as in "/dir/" + "a.mp4". Missing directories are created.
      * Errors are logged and give false.
      */
     static boolean copyFile(String filePath, String fileName, String pathSource) {
        try {
            File f = new File(pathSource);
            if (!f.exists()) {
                f.mkdirs();
            }
            try (InputStream in = new FileInputStream(filePath);
                 OutputStream out = new FileOutputStream(pathSource + fileName)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            return true;
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return false;
    }
}
