/*
 * Saves the tapped thumbnail's position as the font id, leaving the thumbnails and the redraw to
 * PrevAdapter.
 */
package com.dalrotia.republic26january.fragments.adapter;

import android.content.Context;

import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.beans.DataModel;

import java.util.ArrayList;

/**
 * The editor's font thumbnails; a tap picks that font.
 */
public class FontAdapter extends PrevAdapter {
    public FontAdapter(ArrayList<DataModel> arrayList, Context context) {
        super(arrayList, context);
    }

    @Override
    protected void storeId(AppPrefs appPrefs, String id) {
        appPrefs.setFontsID(id);
    }
}
