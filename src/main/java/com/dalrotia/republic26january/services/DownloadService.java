/*
 * Joins AppPrefs' download URL and file name into one address, queues a single Volley GET for it,
 * and returns at once. Volley later calls the listener, which reads the Alphabets array and
 * inserts each name that ThemeMaster lacks. Both callbacks end in stopSelf. So the service stops
 * after a success, after a parse or database error, and after a failed request.
 */
package com.dalrotia.republic26january.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started by Splash once themes are stored: fetches the theme list again from the same address,
 * stores the names ThemeMaster doesn't hold yet, then stops.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppPrefs appPrefs = new AppPrefs(this);
        // The two parts are joined with no separator in between, so the stored URL has to end
        // where the file name begins.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, appPrefs.getDownloadURL() + appPrefs.getFileName(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray names = response.getJSONArray("Alphabets");
                            // Opening the database through DatabaseAdapter runs its onCreate on a
                            // new database, so ThemeMaster exists before the inserts.
                            SQLiteDatabase db = new DatabaseAdapter(DownloadService.this).getWritableDatabase();
                            for (int i = 0; i < names.length(); i++) {
                                // The NOT EXISTS guard makes the insert do nothing for a name
                                // already stored. So repeated fetches, and duplicates within the
                                // array, still leave each name once. The name is bound twice, once
                                // for each placeholder.
                                db.execSQL("INSERT INTO ThemeMaster(Images) SELECT ? WHERE NOT EXISTS (SELECT 1 FROM ThemeMaster WHERE Images = ?)",
                                        new Object[]{names.getString(i), names.getString(i)});
                            }
                        } catch (Exception e) {
                            // Each insert commits on its own with no surrounding transaction, so
                            // names inserted before a failure stay stored.
                            e.printStackTrace();
                        }
                        // Reached both after a complete loop and after a caught error.
                        stopSelf();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf();
            }
        });
        // A new queue is created on each start; the request finishes after onStartCommand has
        // already returned.
        Volley.newRequestQueue(this).add(request);
        // If the process is killed, the service is not restarted, so that fetch is simply skipped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
