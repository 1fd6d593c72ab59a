/*
 * Shows one image file, whose path arrives in the ImagePath extra, and wires the Share button to
 * send that same file. The three overrides are hooks of GalleryFullViewAbstract. oncreate must run
 * before the other two, because it fills imagePath and imageView, which both of them use.
 */
package com.dalrotia.republic26january.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dalrotia.republic26january.GalleryFullViewAbstract;
import com.dalrotia.republic26january.R;

import java.io.File;

/**
 * One saved image, full, with a Share button that sends the file through a chooser.
 */
public class GalleryFullView extends GalleryFullViewAbstract {
    ImageView imageView;
    String imagePath;

    @Override
    protected int mainlayout() {
        return R.layout.activity_gallery_full;
    }

    @Override
    protected void oncreate() {
        imageView = findViewById(R.id.imgFull);
        imagePath = getIntent().getStringExtra("ImagePath");
    }

    @Override
    protected void mainfilldata() {
        // decodeFile returns null for a missing or undecodable file, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }

    @Override
    protected void ImageShare() {
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // A file Uri of the stored path, so the receiving app reads the file directly.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(share, "Share Image!"));
            }
        });
    }
}
