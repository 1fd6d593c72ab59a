/*
 * Shows a two-column grid of theme previews beside a vertical list of the letters A to Z. Tapping
 * a letter stores it as the AppPrefs alphabets value and rebinds the grid, so every preview URL is
 * rebuilt with that letter. Tapping a preview stores its index as the frame id and replaces
 * MainContainer with ImagePagerFragment, which reads both preferences. The letter is reset to "A"
 * each time the view is created.
 */
package com.dalrotia.republic26january.fragments.wishes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.BannerAdsOptimization;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.Utils.CommonUtilities;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;
import com.dalrotia.republic26january.beans.ThemeBeans;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePreviewFragment extends Fragment {

    RecyclerView recycler_view;

    ArrayList<ThemeBeans>arrayList;
    DatabaseAdapter databaseAdapter;
    MainMenuAdapter mainMenuAdapter;

    RelativeLayout RL_BannerAd;
    AppPrefs appPrefs;
    AdView adView;

    /**
     * Static context and dialog shared by all instances; findControls assigns mContext before
     * bindData calls showProgress.
     */
    static Context mContext;

    RecyclerView recycler_view_Alpha;

    static ProgressDialog dia;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FacebookSdk.sdkInitialize(getContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(AdKey.TestDeviceFB);
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);


        RelativeLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
        BannerAdsOptimization.BannerAdd(getActivity(),adViewContainer);
        try {
            findControls(rootView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View rootView) {

        mContext = getActivity();
        recycler_view_Alpha = rootView.findViewById(R.id.recycler_view_Alpha);

        recycler_view = rootView.findViewById(R.id.recycler_view);

        LinearLayout LL_Done = rootView.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.GONE);
        appPrefs = new AppPrefs(getActivity());
        // Resets the letter on every view creation, so returning to this screen always shows the
        // "A" previews first.
        appPrefs.setAlphabets("A");

        // Two columns per row for the preview grid.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view.setLayoutManager(layoutManager);
        databaseAdapter = new DatabaseAdapter(getActivity());
        arrayList = new ArrayList<>();
        arrayList.addAll(databaseAdapter.getAllThemeByCategory());
        try {
            mainMenuAdapter = new MainMenuAdapter(arrayList,getActivity());
            recycler_view.setAdapter(mainMenuAdapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        bindData();
        bindAlpha();

    }

    /**
     * The list itself is not reloaded; notifyDataSetChanged only rebinds visible rows, so their
     * preview URLs are rebuilt with the current alphabets preference. The dialog opens and closes
     * within the same call on the main thread.
     */
    private void bindData() {
        showProgress();


        mainMenuAdapter.notifyDataSetChanged();

        dia.dismiss();

    }

    private void bindAlpha() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        recycler_view_Alpha.setLayoutManager(layoutManager);

        ArrayList<String> arrayList = new ArrayList<>();
        AlphabetsAdapter alphabetsAdapter;
        try {

            // One list entry per character, so the list holds 26 letters and each position matches
            // its index in this string.
            String source = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

            for( int i = 0; i<source.length(); i++ ) {
                arrayList.add(String.valueOf(source.charAt(i)));
            }

            alphabetsAdapter = new AlphabetsAdapter(arrayList,getActivity());
            recycler_view_Alpha.setAdapter(alphabetsAdapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }


    /**
     * Binds each theme to a grid cell that loads its preview image and opens the pager at that
     * theme's index when tapped.
     */
    public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {
        AppPrefs appPrefs;
        Activity activity;
        ArrayList<ThemeBeans> arrayList;
        Context mContext;
        int DisplayWidth;



        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ThemePreviewImage;


            public MyViewHolder(View itemView) {

                super(itemView);
                ThemePreviewImage = itemView.findViewById(R.id.ThemePreviewImage);



            }
        }

        public MainMenuAdapter(ArrayList<ThemeBeans> arrayList, Context mcContext) {
            this.arrayList = arrayList;
            this.mContext = mcContext;
            appPrefs = new AppPrefs(mcContext);
            // The context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            activity = (Activity) mcContext;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();


        }

        @Override
        public MainMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MainMenuAdapter.MyViewHolder holder, final int position) {

            try {

                // Uses CommonUtilities.Preview where the pager uses FillImage, so the grid and
                // pager load from different folders for the same image name.
                Picasso.with(mContext).load(appPrefs.getDownloadURL() + CommonUtilities.Theme + appPrefs.getAlphabets() + "/" + CommonUtilities.Preview + arrayList.get(position).getImages()).into(holder.ThemePreviewImage);

                // The position is kept as a string tag and parsed back on click. Example: position
                // 5 gives tag "5", frame id "5", and the pager opening on its sixth page.
                holder.ThemePreviewImage.setTag("" + position);
                holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int pos = Integer.parseInt(v.getTag().toString());
                            appPrefs.setFrameId("" + pos);
                            Log.e("Selected Festival : ", appPrefs.getAlphabets());

                            FragmentManager fragmentManager = getFragmentManager();
                            ImagePagerFragment pagerFragment = new ImagePagerFragment();
                            // The back stack entry lets the back button return from the pager to
                            // this grid.
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, pagerFragment).addToBackStack(null).commit();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }


    /**
     * Binds each letter to a text cell that switches the preview folder when tapped; the holder
     * field is a TextView despite its name.
     */
    public class AlphabetsAdapter extends RecyclerView.Adapter<AlphabetsAdapter.MyViewHolder> {
        AppPrefs appPrefs;
        Activity activity;
        ArrayList<String> arrayList;
        Context mContext;
        int DisplayWidth;



        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView ThemePreviewImage;


            public MyViewHolder(View itemView) {

                super(itemView);
                ThemePreviewImage = itemView.findViewById(R.id.ThemePreviewImage);



            }
        }

        public AlphabetsAdapter(ArrayList<String> arrayList, Context mcContext) {
            this.arrayList = arrayList;
            this.mContext = mcContext;
            appPrefs = new AppPrefs(mcContext);
            activity = (Activity) mcContext;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();


        }

        @Override
        public AlphabetsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter1, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final AlphabetsAdapter.MyViewHolder holder, final int position) {

            try {

                holder.ThemePreviewImage.setText(arrayList.get(position));
                holder.ThemePreviewImage.setTag("" + position);
                holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int pos = Integer.parseInt(v.getTag().toString());
                            // Stores the letter's index as the frame id as well. Example: tapping
                            // "C" saves frame id "2" and alphabets "C", until a preview tap
                            // overwrites the frame id.
                            appPrefs.setFrameId("" + pos);
                            appPrefs.setAlphabets(arrayList.get(pos));
                            Log.e("Selected Festival : ", appPrefs.getAlphabets());

                           // Calls the enclosing fragment's bindData, which rebinds the grid with
                           // the new letter.
                           bindData();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }




    }
