/*
 * Base activity whose onCreate sets the layout from mainlayout(), then runs mainoncreate() before
 * gallerydatafill(), so the data fill can use views found earlier.
 */
package com.dalrotia.republic26january;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class GalleryViewAbstract extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mainlayout());
        mainoncreate();
        gallerydatafill();
    }

    protected abstract int mainlayout();

    protected abstract void mainoncreate();

    protected abstract void gallerydatafill();
}
