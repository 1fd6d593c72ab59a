/*
 * Writes the tapped thumbnail's position as the background id; PrevAdapter handles loading, sizing
 * and the redraw.
 */
package com.dalrotia.republic26january.fragments.adapter;

import android.content.Context;

import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.beans.DataModel;

import java.util.ArrayList;

/**
 * The editor's background thumbnails; a tap picks that background.
 */
public class BackgroundAdapter extends PrevAdapter {
    public BackgroundAdapter(ArrayList<DataModel> arrayList, Context context) {
        super(arrayList, context);
    }

    @Override
    protected void storeId(AppPrefs appPrefs, String id) {
        appPrefs.setBackgroundId(id);
    }
}
