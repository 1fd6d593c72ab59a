/*
 * Runs the startup chain. onCreate resets the Common app lists, queues the BASEKey task and starts
 * SettingService, then goes to getData2 when online or straight to callHome otherwise. getData2
 * treats an empty PIP master table as a first run: the DHKeyAgreement task runs, and only after it
 * returns does getData send the Volley request whose "Alphabets" array DecodeLatestData writes
 * into ThemeMaster before calling callHome. Otherwise DownloadService is started and callHome
 * follows at once. callHome is the one place this class moves on to AdSplashActivity.
 */
package com.dalrotia.republic26january.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dalrotia.republic26january.DHKeyAgreement;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.Utils.BASEKey;
import com.dalrotia.republic26january.Ad.ConnectionDetector;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;
import com.dalrotia.republic26january.exit.services.Common;
import com.dalrotia.republic26january.exit.services.SettingService;
import com.dalrotia.republic26january.services.DownloadService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entry splash. It resets the shared app lists and starts services. On a first run with network,
 * it downloads the theme list into ThemeMaster before moving on to AdSplashActivity.
 */
public class Splash extends Activity {

    /**
     * Tag set on the Volley request, grouping it within mVolleyQueue.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    String TodayTrandingSuccess, AppDataSuccess;
    ConnectionDetector cd;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    SQLiteDatabase myDatabase;
    DatabaseAdapter objDb;
    JSONArray jsonThemeData, jsonTrandingData, jsonAppData;
    public static String name = "";
    public static String email = "";
    AppPrefs objPref;
    JSONObject responseAppData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        objPref=new AppPrefs(this);
        cd = new ConnectionDetector(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        objDb=new DatabaseAdapter(this);
        try {
            // Fresh empty lists replace any left in the static Common fields from earlier in the
            // same process; FinalImageActivity.AppData later copies commonAllAppsArrayList.
            Common.allAppsArrayList = new ArrayList<>();
            Common.withBannersArrayList = new ArrayList<>();
            Common.withoutBannersArrayList = new ArrayList<>();
            Common.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception e) {

        }

        // On API 11 and later, execute() runs AsyncTasks one at a time on a shared serial
        // executor, so this task's background work finishes before the DHK task queued by getData2
        // starts.
        new BASE_AGREEMENT_CIPHER().execute();

        // Calling Serivce
        startService(new Intent(Splash.this, SettingService.class));
        try {
            if (cd.isConnectingToInternet()) {
                getData2();
            } else
                callHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData2() {
        // Zero rows from getPIPMasterSize counts as a first run and starts the download chain; the
        // flag is written as soon as the task is queued, before any data has arrived.
        if (objDb.getPIPMasterSize() == 0 ){
            new DHK_AGREEMENT_CIPHER().execute();
            objPref.setIsFirstTimeLoading("false");
        }else {
            Log.e("Service","Started from splash");

            // Data already present: DownloadService is started and the splash moves on without
            // waiting for it.
            startService(new Intent(this,DownloadService.class));
            callHome();
        }

    }

    private void getData() {
        // The request URL is the stored download URL with the file name appended directly, so any
        // separator has to be part of one of the stored values.
        String url = objPref.getDownloadURL();
        Uri.Builder builder = Uri.parse(url+objPref.getFileName()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the "Alphabets" array is used; a missing key throws here and
                            // the splash moves on without data.
                            jsonThemeData=response.getJSONArray("Alphabets");
                            new DecodeLatestData(jsonThemeData, "Alphabets").execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                            callHome();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Without the list the app still moves on; a later start fetches it again.
                callHome();
            }
        });
        // 30 s initial timeout, one retry, backoff 1.0: Volley grows the timeout by itself on
        // retry, so the second attempt waits 60 s, about 90 s in the worst case before
        // onErrorResponse.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        jsonObjRequest.setTag(TAG_REQUEST);
        // Adding request to request queue
        mVolleyQueue.add(jsonObjRequest);
    }
    /**
     * Background writer for a downloaded array; getData creates it with type "Alphabets", the only
     * type doInBackground inserts.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        String type;
        JSONArray jsonArr;
        public DecodeLatestData(JSONArray response, String type) {
            jsonArr=response;
            this.type=type;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        // ThemeMaster
        @Override
        protected String doInBackground(Object... params) {
            try {
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);
                // SQL record INSERT ThemeMaster
                if (type.equalsIgnoreCase("Alphabets")){
                    // One prepared INSERT reused for each element inside a single transaction, so
                    // each array entry becomes one ThemeMaster row with its string in the Images
                    // column.
                    String InsertImageMasterQuery = "INSERT INTO ThemeMaster(Images) VALUES (?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            InsertImageMasterStatement.clearBindings();
                            InsertImageMasterStatement.bindString(1, jsonArr.getString(i));
                            InsertImageMasterStatement.execute();
                        }
                        // Runs after the loop; for an empty array the index is -1, so this throws
                        // and lands in the catch below with nothing inserted.
                        JSONObject obj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("Alphabets "," :: "+jsonArr.getString(jsonArr.length()-1));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sits outside the inner try, so a failure mid-loop is only logged and the rows
                // inserted before it are still committed.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
                // Closed in finally so the handle is released whether the insert succeeded or not.
                myDatabase.close();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Both branches call callHome, so the splash advances whatever the type or the insert
            // outcome.
            if (type.equalsIgnoreCase("Alphabets")) {
                callHome();
            }

            else {
                callHome();
            }
        }

    }


    public void callHome() {
        // After 500 ms, opens AdSplashActivity and finishes this screen so back does not return to
        // it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent localIntent = new Intent(Splash.this, AdSplashActivity.class);
                startActivity(localIntent);
                finish();
                // Must follow startActivity for the slide to apply to this transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);

    }

    public class DHK_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Runs the DHKeyAgreement call off the main thread; its exceptions are only
                // logged, so getData below still runs.
                DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Back on the main thread once the call above has returned or failed; the download
            // starts only from here.
            getData();
        }
    }
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Runs the BASEKey call in the background; nothing on the main thread waits for
                // it.
                BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
