/*
 * Backs a ViewPager with one full-screen page per file in the given array. instantiateItem
 * inflates the page layout, loads the file into its ImageView with Glide, and wires two buttons:
 * save writes the displayed bitmap as a JPEG under external storage, and share sends the file
 * through a FileProvider URI. The inflated root view is itself the page key, so isViewFromObject
 * matches by identity and destroyItem removes that same view.
 */
package com.brivinia.whatswebscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

public class SNTKONMLESELM_FullScreenImageAdapter extends PagerAdapter {
    /**
     * Page index maps directly into this array for the page count, the image to load and the file
     * to share, so it must be non-null.
     */
    private File[] files;

    private LayoutInflater inflater;
    private int type;


    // constructor
    public SNTKONMLESELM_FullScreenImageAdapter(File files[], int type) {
        this.files = files;
        this.type = type;
    }

    @Override
    public int getCount() {
        return this.files.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match against the root returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        LayoutInflater layoutInflater =  LayoutInflater.from(container.getContext());
        View viewLayout = layoutInflater.inflate(R.layout.sntkonmleselm_statusimages, container, false);

        final ImageView imgDisplay =  viewLayout.findViewById(R.id.wpimages);
        Button btnSave = viewLayout.findViewById(R.id.btnSave);

        Button btnShare = viewLayout.findViewById(R.id.btnShare);

        // loading full image using Glide library
        Glide.with(imgDisplay.getContext()).load(files[position]).into(imgDisplay);
        // The view's tag holds the file path string of the image on this page.
        imgDisplay.setTag(files[position].toString());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until Glide has loaded the image the page holds no BitmapDrawable to save.
                if (!(imgDisplay.getDrawable() instanceof BitmapDrawable)) {
                    Toast.makeText(v.getContext(), "image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This saves the decoded bitmap the ImageView shows and re-encodes it, rather than
                // copying the source file.
                Bitmap bitmap = ((BitmapDrawable) imgDisplay.getDrawable()).getBitmap();

                File myFile = new File(Environment.getExternalStorageDirectory().toString()+"/WhatsWebStatus/");
                // The mkdirs result is ignored; if the folder can't be created, opening the stream
                // fails and the catch reports failure.
                myFile.mkdirs();
                // The name is the current time in milliseconds, e.g. 1234567890123.jpg, so two
                // saves in the same millisecond write to the same file.
                String name = String.format("%d.jpg", System.currentTimeMillis());
                File outFile = new File(myFile, name);


                // Write the bitmap as JPEG into the file
                try (FileOutputStream out = new FileOutputStream(outFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    Toast.makeText(v.getContext(), "image saved", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(v.getContext(), "image not saved", Toast.LENGTH_SHORT).show();
                }


            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority is the package name plus ".provider", which must match a declared
                // FileProvider whose paths cover this file, or getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + ".provider", files[position]);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT, "Whats web -The easiest and fastest app that will let you open the same whatsapp account on two different smartphones or tablers for free!");
                intent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                v.getContext().startActivity(Intent.createChooser(intent, "Share"));
            }
        });


        // The page is added before it is returned, since the pager expects instantiateItem to
        // attach the view it hands back.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);


    }
}
