/*
 * Application subclass created once per process before any activity. It keeps itself and the
 * application context in static fields and creates the database through DatabaseAdapter. Any
 * exception during this setup is only printed, and start-up continues.
 */
package com.dalrotia.republic26january;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;

public class GlobalApplication extends Application{
    private static GlobalApplication mInstance;
    private RequestQueue mRequestQueue;
    private static Context mContext;
    DatabaseAdapter objDb;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            mContext = getApplicationContext();
            mInstance = this;
            objDb=new DatabaseAdapter(getApplicationContext());
            objDb.createDatabase();
      } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
