package com.brivinia.whatswebscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileFilter;

/**
 * Grid of the images or the videos of one folder under external storage. A tap opens the file in
 * the screen that the subclass names.
 */
public class SNTKONMLESELM_MediaFragment extends Fragment {
    /**
     * The folder under external storage, ending with a separator.
     */
    String folder;
    /**
     * .mp4 files when true, .jpg and .png files otherwise.
     */
    boolean video;
    Class<?> screen;
    boolean saveButton;

    File[] files() {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase();
                return video ? name.endsWith(".mp4") : name.endsWith(".jpg") || name.endsWith(".png");
            }
        });
        // A missing folder lists as null.
        return files == null ? new File[0] : files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sntkonmleselm_fragment_grid, container, false);
        GridView grid = view.findViewById(R.id.grid);
        final File[] files = files();
        grid.setAdapter(new SNTKONMLESELM_GridAdapter(files, saveButton));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The selected screens read the path from the extra; the video ones play the
                // shared SNTKONMLESELM_Constant.videopath.
                Intent intent = new Intent(getActivity(), screen);
                if (video) {
                    SNTKONMLESELM_Constant.videopath = Uri.fromFile(files[position]);
                    intent.putExtra("video", files[position].getPath());
                } else {
                    intent.putExtra("img", files[position].getPath());
                }
                startActivity(intent);
            }
        });
        return view;
    }
}
