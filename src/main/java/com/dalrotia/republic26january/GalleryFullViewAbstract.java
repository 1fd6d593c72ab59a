/*
 * Base activity that fixes the onCreate order: the layout from mainlayout(), then oncreate(),
 * mainfilldata() and ImageShare(). Each step can rely on the views and state set up by the ones
 * before it.
 */
package com.dalrotia.republic26january;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class GalleryFullViewAbstract extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mainlayout());
        oncreate();
        mainfilldata();

        ImageShare();
    }

    protected abstract int mainlayout();

    protected abstract void oncreate();

    protected abstract void mainfilldata();

    protected abstract void ImageShare();
}
