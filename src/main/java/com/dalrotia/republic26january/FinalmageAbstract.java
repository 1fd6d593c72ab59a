/*
 * Base activity whose onCreate sets the layout returned by finallayout() before calling
 * finaloncreate(), so subclasses can look up views there.
 */
package com.dalrotia.republic26january;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class FinalmageAbstract extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(finallayout());
        finaloncreate();
    }

    protected abstract int finallayout();

    protected abstract void finaloncreate();


}
