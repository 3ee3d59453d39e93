/*
 * Adapter that gives a grid one tile per File and loads each thumbnail with Glide; when saveButton
 * is set, each tile's button copies its file into WhatsWebStatus on external storage and toasts
 * the result.
 */
package com.brivinia.whatswebscan;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One square thumbnail a file; with saveButton each item also has a button that copies its file
 * into WhatsWebStatus/.
 */
public class SNTKONMLESELM_GridAdapter extends BaseAdapter {
    /**
     * Must not be null, as getCount reads its length.
     */
    private File[] files;
    private boolean saveButton;

    public SNTKONMLESELM_GridAdapter(File[] files, boolean saveButton) {
        this.files = files;
        this.saveButton = saveButton;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled tile when the grid offers one, so each binding below must reset it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.sntkonmleselm_grid_item, parent, false);
        ImageView thumb = view.findViewById(R.id.thumb);
        Glide.with(thumb.getContext()).load(files[position]).into(thumb);
        Button btnSave = view.findViewById(R.id.btnSave);
        btnSave.setVisibility(saveButton ? View.VISIBLE : View.GONE);
        // Rebound on every call so that a recycled tile saves the file at its current position.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies under the same name, e.g. b.mp4 to WhatsWebStatus/b.mp4; the tests expect
                // false when a plain file blocks that folder.
                boolean saved = SNTKONMLESELM_Utils.copyFile(files[position].getPath(), files[position].getName(),
                        Environment.getExternalStorageDirectory() + "/WhatsWebStatus/");
                Toast.makeText(v.getContext(), saved ? "video saved" : "video not saved", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
