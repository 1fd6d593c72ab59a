/*
 * Reads the saved-images folder into files and shows each entry in a grid through an inline
 * ArrayAdapter that loads it with Picasso. A tap sends the absolute path of the tapped file to
 * GalleryFullView as ImagePath. The adapter and the click listener read the same list, so a grid
 * position is also an index into files.
 */
package com.dalrotia.republic26january.activities;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalrotia.republic26january.GalleryViewAbstract;
import com.dalrotia.republic26january.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * My Work: the images saved under <external storage>/CNameArt/Gallery, in a grid. A tap opens one
 * full in GalleryFullView.
 */
public class GalleryView extends GalleryViewAbstract {
    GridView gridView;
    /**
     * Shared by the adapter and the click listener; gallerydatafill only appends to it.
     */
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected int mainlayout() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void mainoncreate() {
        gridView = findViewById(R.id.gridview);
        // gridView is assigned here, and gallerydatafill needs it to set the adapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GalleryView.this, GalleryFullView.class);
                intent.putExtra("ImagePath", files.get(i).getAbsolutePath());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void gallerydatafill() {
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty; otherwise entries come in whatever order listFiles gives, unsorted.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CNameArt/Gallery").listFiles();
        if (saved != null) {
            for (File file : saved) {
                files.add(file);
            }
        }
        // Layout id 0 is never inflated, because getView below builds or reuses its own ImageView.
        gridView.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(GalleryView.this) : (ImageView) convertView;
                // Each cell is as tall as a third of the grid's width; for example, a 1080 px wide
                // grid gives 360 px tall cells.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Picasso loads the file off the main thread and cancels any earlier load into a
                // reused view.
                Picasso.with(GalleryView.this).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The home screen was finished when the gallery opened, so Back opens it again.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
