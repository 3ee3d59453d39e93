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
      * Errors are only logged.
      */
     static void copyFile(String filePath, String fileName, String pathSource) {
        InputStream in;
        OutputStream out;
        try {
            File f = new File(pathSource);
            if (!f.exists()) {
                f.mkdirs();
            }
            in = new FileInputStream(filePath);
            out = new FileOutputStream(pathSource + fileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }
}
