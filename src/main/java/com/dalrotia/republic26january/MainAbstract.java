/*
 * Base activity whose onCreate sets the layout from mainlayout() and then calls
 * maincreatelayout(), so subclasses find views after the layout exists.
 */
package com.dalrotia.republic26january;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class MainAbstract extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mainlayout());
        maincreatelayout();
    }

    protected abstract int mainlayout();

    protected abstract void maincreatelayout();
}
