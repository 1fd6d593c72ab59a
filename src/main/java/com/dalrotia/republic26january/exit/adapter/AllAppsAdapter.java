/*
 * Binds the promo app list to RecyclerView rows inflated from app_item. Each holder looks up its
 * icon and name views once, so binding only sets them. Each bind also replaces the row's click
 * listener with one for the app now at that position. That listener opens the store details page
 * for the app's package name through an ACTION_VIEW intent.
 */
package com.dalrotia.republic26january.exit.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.adapters.ComanAllApp;

import java.util.ArrayList;

/**
 * The result screen's promo app grid: icon and name; a tap opens that app's store page.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyViewHolder> {
    private ArrayList<ComanAllApp> apps;
    private Context mContext;

    public AllAppsAdapter(ArrayList<ComanAllApp> apps, Context context) {
        this.apps = apps;
        this.mContext = context;
    }

    /**
     * Caches both views per row, so recycled rows skip findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured as final, so the listener opens the app bound here; a later bind of the row
        // installs a new listener.
        final ComanAllApp app = apps.get(position);
        holder.icon.setImageResource(app.getIcon());
        holder.name.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name becomes the id query value; nothing checks whether the app is
                // installed, so the store page opens in either case.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
