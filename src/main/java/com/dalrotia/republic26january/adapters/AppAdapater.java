/*
 * Binds a list of ComanAllApp to grid cells inflated from app_item, setting each cell's icon from
 * its drawable id and its text from the app name. Positions double as item ids.
 */
package com.dalrotia.republic26january.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotia.republic26january.R;

import java.util.ArrayList;

/**
 * Grid adapter over the promo apps: icon and name.
 */
public class AppAdapater extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as the list passed in, not a copy; the grid shows changes to it only after
     * notifyDataSetChanged.
     */
    private ArrayList<ComanAllApp> apps;

    public AppAdapater(Context context, ArrayList<ComanAllApp> apps) {
        this.mContext = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its icon and name are overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageResource(apps.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.app_name)).setText(apps.get(position).getName());
        return convertView;
    }
}
