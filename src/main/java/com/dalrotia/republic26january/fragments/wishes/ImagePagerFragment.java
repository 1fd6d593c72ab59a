/*
 * Shows the themes from DatabaseAdapter.getAllThemeByCategory in a swipeable pager and lets the
 * user save or share the image on the current page. The pager opens at the index stored in the
 * AppPrefs frame id. Each image URL joins the AppPrefs download URL, CommonUtilities.Theme, the
 * alphabets preference, CommonUtilities.FillImage and the bean's image name. Saving hands that URL
 * to the system DownloadManager, and a broadcast receiver watches for the result. Sharing fetches
 * the bitmap on a worker thread and opens a chooser from the pager's thread. Both actions show the
 * static progress dialog, so mContext must be set in findControls before showProgress runs.
 */
package com.dalrotia.republic26january.fragments.wishes;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.BannerAdsOptimization;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.Utils.CommonUtilities;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;
import com.dalrotia.republic26january.beans.ThemeBeans;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ImagePagerFragment extends Fragment implements View.OnClickListener {

    ViewPager viewPager ;
    ArrayList<ThemeBeans>arrayList;
    ImageView imgButtonImage;
    /**
     * Static, so every instance shares one dialog, and each showProgress call replaces it; each
     * dismiss acts on the dialog created most recently.
     */
    static ProgressDialog dia;
    FrameLayout FL_Donload,FL_Exit;
    AppPrefs appPrefs;
    DatabaseAdapter databaseAdapter;
    ArrayList<Integer>stack;
    /**
     * Static context for showProgress, assigned in findControls before the first dialog is built.
     */
    static Context mContext;
    RelativeLayout adViewContainer;
    AdView adView;
    String CategoryName;
    /**
     * Set by Download and read by the receiver, which updates its description once the download
     * has finished.
     */
    DownloadManager.Request request;
    DownloadManager downloadManager;
    /**
     * Id returned by enqueue; the receiver filters its query on it so the cursor holds only this
     * fragment's download.
     */
    long downloadvalue;


    boolean currentDownloadingFlag = false;
    // Watches the queued download and closes the progress dialog once it has finished
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadvalue);
            Cursor cursor = downloadManager.query(query);

            // An empty cursor, for example when no download has this id, skips all handling and
            // only closes the cursor.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    request.setDescription("Please Wait ...");


                    request.setDescription("Download Complete");


                } else if (status == DownloadManager.STATUS_FAILED) {
                    request.setDescription("Download failed");

                }
                // A download that succeeded or failed ends the wait. unregisterReceiver throws
                // IllegalArgumentException if the receiver is not registered, hence the catch.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    try {
                        MainActivity.activity.unregisterReceiver(this);
                        currentDownloadingFlag = false;
                        dia.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
    };
    public ImagePagerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Analytics and ad setup run again each time the view is created, before the banner is
        // requested.
        FacebookSdk.sdkInitialize(getContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(AdKey.TestDeviceFB);

        View rootView = inflater.inflate(R.layout.fragment_imgae_pager, container, false);
        // This local shadows the field of the same name; findControls assigns the field from the
        // same view later.
        RelativeLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
        BannerAdsOptimization.BannerAdd(getActivity(),adViewContainer);
        // Failures while binding are logged, not thrown, so the inflated view is still returned.
        try {
            findControls(rootView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * mContext is assigned before BindData because BindData calls showProgress, which builds its
     * dialog from mContext.
     */
    private void findControls(View rootView) {

        viewPager = rootView.findViewById(R.id.viewPager);
        FL_Donload = rootView.findViewById(R.id.FL_Donload);
        FL_Exit = rootView.findViewById(R.id.FL_Exit);
        adViewContainer = rootView.findViewById(R.id.adViewContainer);
        appPrefs = new AppPrefs(getActivity());
        mContext = getActivity();
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.GONE);

        BindData();

        FL_Donload.setOnClickListener(this);
        FL_Exit.setOnClickListener(this);




    }

    /**
     * Shows the dialog, loads every theme, attaches the adapter and jumps to the saved page.
     * Example: a frame id of "3" opens the fourth page. A frame id that is not a number throws
     * NumberFormatException into the catch, which skips setCurrentItem and dismiss.
     */
    public void BindData() {
        showProgress();
        databaseAdapter = new DatabaseAdapter(getActivity());


        arrayList = new ArrayList<>();
        arrayList.addAll(databaseAdapter.getAllThemeByCategory());
        try {
            ImageAdapter adapter = new ImageAdapter(arrayList,getActivity());
            viewPager.setAdapter(adapter);

            int pos = Integer.parseInt(appPrefs.getFrameId());
            // ViewPager clamps an index past the end to the last page, so a frame id larger than
            // the list still opens.
            viewPager.setCurrentItem(pos);

            dia.dismiss();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Builds a new dialog each time, with no way to cancel it by back press or by touching outside
     * it.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.FL_Donload:

                int pos = viewPager.getCurrentItem();
                // Same place Download writes to. Example: alphabets "A" and image "x.jpg" give
                // <external storage>/CNameArt/A/x.jpg.
                File file = new File(Environment.getExternalStorageDirectory()+ "/CNameArt/"+ appPrefs.getAlphabets() + "/"+arrayList.get(pos).getImages());
                // An image already saved at that path is not downloaded again; only a toast is
                // shown.
                if (file.exists())
                {

                    Toast.makeText(getActivity(), "File All Ready Downloaded", Toast.LENGTH_LONG).show();
                }else
                {
                    showProgress();
                    // The flag is set before Download so it is already true when the receiver
                    // clears it.
                    currentDownloadingFlag =true;
                    Download(pos);

                }




                break;
            case R.id.FL_Exit:
                showProgress();
                int pos1 = viewPager.getCurrentItem();

                try {
                    // Same URL layout the pager pages load from. A base URL preference that does
                    // not parse throws MalformedURLException, and the dialog is closed.
                    final URL url = new URL(appPrefs.getDownloadURL() + CommonUtilities.Theme + appPrefs.getAlphabets() + "/" + CommonUtilities.FillImage + arrayList.get(pos1).getImages());

                    // Android allows no network access on the main thread, so the image is fetched
                    // on a thread of its own and the share goes on from the pager's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputStream in = url.openConnection().getInputStream();
                                final Bitmap image = BitmapFactory.decodeStream(in);
                                in.close();
                                // post queues the runnable on the view's UI thread, where the
                                // Toast and startActivity calls must run.
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Uri bmpUri = CommonUtilities.getUriFromBitmap(image);
                                        if (bmpUri != null) {

                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(Intent.ACTION_SEND);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            shareIntent.setType("*/*");
                                            // The text extra adds an app store link built from
                                            // this app's package name.
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                                            dia.dismiss();
                                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                        }else
                                        {
                                            Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                                            dia.dismiss();

                                        }
                                    }
                                });

                            } catch (IOException e) {
                                dia.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (MalformedURLException e) {
                    dia.dismiss();
                    e.printStackTrace();
                }

                break;
        }
    }




    /**
     * Serves one inflated page per theme and loads that theme's full image into the page with
     * Picasso. Each page view is also the key ViewPager uses to track it.
     */
    public class ImageAdapter extends PagerAdapter {

        ArrayList<ThemeBeans> arrayList;
        Context mContext;
        LayoutInflater layoutInflater;
        /**
         * Overwritten on each instantiateItem call, so it holds only the image view of the page
         * created last.
         */
        ImageView imageView;
        AppPrefs appPrefs;
        public ImageAdapter(ArrayList<ThemeBeans> arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            appPrefs = new AppPrefs(mContext);

        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            layoutInflater = LayoutInflater.from(mContext);
            View itemView = layoutInflater.inflate(R.layout.view_pager_adapter, container, false);
            try {

                imageView = itemView.findViewById(R.id.PagerItem);
                Log.e("URL", appPrefs.getDownloadURL() + CommonUtilities.Theme + appPrefs.getAlphabets() + "/" + CommonUtilities.FillImage + arrayList.get(position).getImages());
                // Picasso loads asynchronously, so this returns before the image arrives; a load
                // error inside Picasso does not reach this catch.
                Picasso.with(mContext).load(appPrefs.getDownloadURL() + CommonUtilities.Theme + appPrefs.getAlphabets() + "/" + CommonUtilities.FillImage + arrayList.get(position).getImages()).into(imageView);



            }catch (Exception e)
            {
                e.printStackTrace();
            }


            // instantiateItem must add the page to the container itself; the returned view is the
            // key that isViewFromObject and destroyItem receive.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the page view itself, so identity comparison suffices; the cast expects
            // the page layout's root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Queues the current page's image with the system DownloadManager, saving it to the same path
     * onClick checks. The category is trimmed and its spaces encoded only for the URL. Example:
     * "New Year " becomes "New%20Year" in the URL, while the folder keeps the raw name.
     */
    private void Download(int position) {
        CategoryName = appPrefs.getAlphabets();
        File direct = new File(Environment.getExternalStorageDirectory() + "/CNameArt/" + CategoryName + "/");

        // Creates the category folder so the destination set below exists before the download
        // starts.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(appPrefs.getDownloadURL() + CommonUtilities.Theme + CategoryName.trim().replaceAll(" ", "%20") + "/" + CommonUtilities.FillImage + arrayList.get(position).getImages());

        request = new DownloadManager.Request(downloadUri);
        // Mobile data and Wi-Fi are allowed, roaming is not, so a roaming device holds the
        // download queued.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Image Downloading")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir("/CNameArt/" + CategoryName + "/", arrayList.get(position).getImages());

            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // enqueue returns at once; the download runs in the system service and ends with an
        // ACTION_DOWNLOAD_COMPLETE broadcast.
        downloadvalue = downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered on the activity after enqueue. It unregisters itself when the
        // download succeeds or fails.
        MainActivity.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);

    }

}
