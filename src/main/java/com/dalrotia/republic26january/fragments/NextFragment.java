/*
 * Builds a name-art editor screen. It lists font, frame and background assets into horizontal
 * pickers and full-size lists, then composes a square picture from a mask, a frame overlay, a
 * picture frame and a background, each chosen by an index stored in AppPrefs. Most views and lists
 * are static fields so the static DoMasking, ManageBackPrace, flyOut and flyIn can reach them, so
 * FindControl must run before any of those. The Next button runs SaveImageSquare, which writes the
 * square JPEG, then DoMaskingPortrait, then SaveImagePortrait, which writes the portrait JPEG and
 * opens FinalImageActivity. Counter records which picker panel is open and steers both the Next
 * button and back handling.
 */
package com.dalrotia.republic26january.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalrotia.republic26january.Ad.BannerAdsOptimization;
import com.dalrotia.republic26january.MaskableFrameLayout.MaskableFrameLayout;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.Utils.CommonUtilities;
import com.dalrotia.republic26january.activities.FinalImageActivity;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.beans.DataModel;
import com.dalrotia.republic26january.fragments.adapter.BackgroundAdapter;
import com.dalrotia.republic26january.fragments.adapter.FontAdapter;
import com.dalrotia.republic26january.fragments.adapter.FrameAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class NextFragment extends Fragment implements View.OnClickListener {
    RelativeLayout RL_BannerAd;
    /**
     * Set in FindControl and used by the static helpers for dialogs, assets, resources and
     * animations, so it holds whatever activity last created this fragment's view.
     */
    static Context mContext;
    /**
     * Shared progress dialog; each showProgress call replaces it, so a dismiss always acts on the
     * most recently shown one.
     */
    static ProgressDialog dia;
    /**
     * Screen width and height in pixels, read once in FindControl. The square canvas and every
     * square bitmap are width by width; the portrait canvas is width by Height.
     */
    static int width;
    static int Height;
    static ImageView imgName;
    static ImageView imgBackMainPortrait;
    static ImageView imgBackMain;
    static ImageView imgCroppdImage;
    private static Animation animation;
    /**
     * Full-size lists that DoMasking and DoMaskingPortrait index by the ids stored in AppPrefs.
     * The preview lists given to the adapters are separate locals.
     */
    static ArrayList<DataModel> FrameArrayList;
    static ArrayList<DataModel> BackgroundArrayListPortrait;
    static ArrayList<DataModel> BackgroundArrayList;
    static AppPrefs appPrefs;
    static ArrayList<DataModel> FontsArrayList;
    static ImageView imgframe;
    static MaskableFrameLayout imgMaskableFrameLayout;
    static LinearLayout LL_MainMenu;

    static ImageView imgButtonImage;
    static RelativeLayout Rl_DrawingView;
    /**
     * Which picker panel is open: 0 is the main menu, 1 fonts, 2 frames, 3 backgrounds. onClick
     * and ManageBackPrace use it to fly the open panel back and reset it to 0.
     */
    static int Counter = 0;
    static LinearLayout buttom_layout;
    static View header;
    static RelativeLayout Rl_DrawingViewPortrait;
    static RelativeLayout Rl_DrawingViewSquare;
    LinearLayout LL_Background;
    static RecyclerView recyclerView;
    static RecyclerView Fonts_recycler_view;
    static RecyclerView Back_recycler_view;
    LinearLayout ll_Text;
    LinearLayout ll_Frames;
    LinearLayout LL_AddText;
    /**
     * Last text entered in the add-text dialog, upper-cased; it is also stored through
     * appPrefs.setUserName.
     */
    String name = "";
    String Sfilename = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_next1, container, false);

        RelativeLayout adViewContainer = v.findViewById(R.id.adViewContainer);
        // The banner is attached before FindControl so it is added even if the rest of the setup
        // throws.
        BannerAdsOptimization.BannerAdd(getActivity(), adViewContainer);
        // Any exception from setup is swallowed, so the view is still returned, possibly with
        // empty pickers or no composed picture.
        try {
            FindControl(v);
        } catch (Exception e) {

        }
        return v;
    }

    private void FindControl(View v) {
        appPrefs = new AppPrefs(getActivity());
        mContext = getActivity();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        Height = display.getHeight();
        buttom_layout = v.findViewById(R.id.buttom_layout);
        header = v.findViewById(R.id.header);
        //=========================================== Square
        Rl_DrawingView = v.findViewById(R.id.Rl_DrawingView);
        Rl_DrawingViewSquare = v.findViewById(R.id.Rl_DrawingViewSquare);
        //=========================================== PortraitView
        Rl_DrawingViewPortrait = v.findViewById(R.id.Rl_DrawingViewPortrait);
        // The square canvas is forced to width by width, which matches the size DoMasking scales
        // every layer to.
        Rl_DrawingView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        // Drawing caches are enabled here so that SaveImageSquare and DoMaskingPortrait can later
        // read a snapshot of these layouts through getDrawingCache.
        Rl_DrawingView.setDrawingCacheEnabled(true);
        Rl_DrawingView.buildDrawingCache();

        Rl_DrawingViewSquare.setDrawingCacheEnabled(true);
        Rl_DrawingViewSquare.buildDrawingCache();

        imgName = v.findViewById(R.id.imgName);
        imgBackMainPortrait = v.findViewById(R.id.imgBackMainPortrait);
        imgButtonImage = v.findViewById(R.id.imgButtonImage);
        imgButtonImage.setOnClickListener(this);
        imgBackMain = v.findViewById(R.id.imgBackMain);
        imgCroppdImage = v.findViewById(R.id.imgCroppdImage);
        imgframe = v.findViewById(R.id.imgframe);

        imgMaskableFrameLayout = v.findViewById(R.id.imgMaskableFrameLayout);

        LL_MainMenu = v.findViewById(R.id.LL_MainMenu);

        ll_Text = v.findViewById(R.id.ll_Text);
        ll_Frames = v.findViewById(R.id.ll_Frames);
        LL_Background = v.findViewById(R.id.LL_Background);
        LL_AddText = v.findViewById(R.id.LL_AddText);
        recyclerView = v.findViewById(R.id.recyclerView);
        Back_recycler_view = v.findViewById(R.id.Back_recycler_view);
        Fonts_recycler_view = v.findViewById(R.id.Fonts_recycler_view);


        ll_Text.setOnClickListener(this);
        ll_Frames.setOnClickListener(this);
        LL_Background.setOnClickListener(this);
        LL_AddText.setOnClickListener(this);

        // The four lists are created before the Bind calls fill them, and DoMasking runs last
        // because it indexes those lists; in any other order get(pos) would throw inside
        // DoMasking's catch and nothing would be drawn.
        try {
            BackgroundArrayList = new ArrayList<DataModel>();
            BackgroundArrayListPortrait = new ArrayList<DataModel>();
            FrameArrayList = new ArrayList<DataModel>();
            FontsArrayList = new ArrayList<DataModel>();
            BindFrame();
            BindBackground();
            BindFonts();
            DoMasking(appPrefs.getUserName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the frame picker from the Image/prev asset folder and FrameArrayList from Image/frame.
     * DoMasking reads FrameArrayList at the stored frame id, and an empty or shorter folder makes
     * that lookup fail inside its catch.
     */
    private void BindFrame() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
        try {
            String[] files = getActivity().getResources().getAssets().list("Image/prev");
            // The adapter is only set when the listing succeeds; a failed listing leaves the
            // picker without an adapter.
            if (files != null) {
                for (String file : files) {
                    arrayList.add(new DataModel("Image", "prev", file));
                }
                FrameAdapter adapter = new FrameAdapter(arrayList, getActivity());
                recyclerView.setAdapter(adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] files = getActivity().getResources().getAssets().list("Image/frame");
            if (files != null) {
                for (String file : files) {
                    FrameArrayList.add(new DataModel("Image", "frame", file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for backgrounds, but with two full-size lists: Back/frame/1 feeds the square
     * background and Back/frame/2 the portrait one. Both are indexed by the same background id, so
     * entry n of each folder goes with preview n.
     */
    private void BindBackground() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Back_recycler_view.setLayoutManager(layoutManager);
        ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
        try {
            String[] files = getActivity().getResources().getAssets().list("Back/prev");
            if (files != null) {
                for (String file : files) {
                    arrayList.add(new DataModel("Back", "prev", file));
                }
                BackgroundAdapter adapter = new BackgroundAdapter(arrayList, getActivity());
                Back_recycler_view.setAdapter(adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] files = getActivity().getResources().getAssets().list("Back/frame/1");
            if (files != null) {
                for (String file : files) {
                    // The entries are recorded with dir name "frame" only; DoMasking adds "/1/"
                    // back when it builds the path, and DoMaskingPortrait adds "/2/".
                    BackgroundArrayList.add(new DataModel("Back", "frame", file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] files = getActivity().getResources().getAssets().list("Back/frame/2");
            if (files != null) {
                for (String file : files) {
                    BackgroundArrayListPortrait.add(new DataModel("Back", "frame", file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for fonts. Each entry of fonts/frame is used by DoMasking as a folder holding
     * one MASK and one FRAME text file per name.
     */
    private void BindFonts() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Fonts_recycler_view.setLayoutManager(layoutManager);
        ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
        try {
            String[] files = getActivity().getResources().getAssets().list("fonts/prev");
            if (files != null) {
                for (String file : files) {
                    arrayList.add(new DataModel("fonts", "prev", file));
                }
                FontAdapter adapter = new FontAdapter(arrayList, getActivity());
                Fonts_recycler_view.setAdapter(adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String[] files = getActivity().getResources().getAssets().list("fonts/frame");
            if (files != null) {
                for (String file : files) {
                    FontsArrayList.add(new DataModel("fonts", "frame", file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh non-cancelable dialog on mContext each time and stores it in dia. Callers
     * dismiss it when work ends: DoMasking on both paths, SaveImageSquare's failure path,
     * SaveImagePortrait, or saveImageToSD.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Reads an asset fully into a UTF-8 string, then removes every match of the trimmed AppPrefs
     * BIT128 value. replaceAll treats that value as a regular expression. Callers Base64-decode
     * the result into image bytes.
     */
    public static String readFileAsBase64String(String path) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            // The whole asset is read with one read call into a buffer sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String co = appPrefs.getBIT128().toString().trim();
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(co + "\r\n");
        return json.replaceAll(co.toString(), "");
    }

    /**
     * Composes the square picture from four assets. The stored font, frame and background ids are
     * parsed as integers and index the full-size lists, and each decoded bitmap is scaled to width
     * by width. Any failure, such as a bad id, an out-of-range index, a missing asset or an
     * undecodable image, is caught, the dialog is dismissed, and the layers set so far stay as
     * they are.
     */
    public static void DoMasking(String Name) throws IOException {
        try {
            showProgress();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int Fpos = Integer.parseInt(appPrefs.getFontsID());
            int Frpos = Integer.parseInt(appPrefs.getFrameId());
            int Bpos = Integer.parseInt(appPrefs.getBackgroundId());

            //Start Create MaskableFrameLayout ================================

            String maskString = readFileAsBase64String(FontsArrayList.get(Fpos).getRootDirName() + "/" + FontsArrayList.get(Fpos).getDirName() + "/" + FontsArrayList.get(Fpos).getImageName() + "/" + Name + "MASK.txt");
            byte[] bytes = Base64.decode(maskString, Base64.DEFAULT);
            Bitmap bitmapMask = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            bitmapMask = Bitmap.createScaledBitmap(bitmapMask, width, width, false);
            Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmapMask);
            // The mask is applied to the layout holding the picture layers.
            imgMaskableFrameLayout.setMask(drawable);

            // Same folder as the mask, with the FRAME suffix; this bitmap is shown in imgframe.
            String frameString = readFileAsBase64String(FontsArrayList.get(Fpos).getRootDirName() + "/" + FontsArrayList.get(Fpos).getDirName() + "/" + FontsArrayList.get(Fpos).getImageName() + "/" + Name + "FRAME.txt");
            byte[] framebytes = Base64.decode(frameString, Base64.DEFAULT);
            Bitmap bitmapFrame = BitmapFactory.decodeByteArray(framebytes, 0, framebytes.length, options);
            bitmapFrame = Bitmap.createScaledBitmap(bitmapFrame, width, width, false);
            imgframe.setImageBitmap(bitmapFrame);

            //==========================Set Frame On Image=================================
            String BackString = readFileAsBase64String(FrameArrayList.get(Frpos).getRootDirName() + "/" + FrameArrayList.get(Frpos).getDirName() + "/" + FrameArrayList.get(Frpos).getImageName());
            byte[] Backbytes = Base64.decode(BackString, Base64.DEFAULT);
            Bitmap BackFrame = BitmapFactory.decodeByteArray(Backbytes, 0, Backbytes.length, options);
            BackFrame = Bitmap.createScaledBitmap(BackFrame, width, width, false);
            imgCroppdImage.setImageBitmap(BackFrame);

            // The square background is read from the "/1/" subfolder, matching the listing that
            // filled BackgroundArrayList.
            String BackgroundString = readFileAsBase64String(BackgroundArrayList.get(Bpos).getRootDirName() + "/" + BackgroundArrayList.get(Bpos).getDirName() + "/1/" + BackgroundArrayList.get(Bpos).getImageName());
            byte[] Backgroundbytes = Base64.decode(BackgroundString, Base64.DEFAULT);
            Bitmap BackgroundFrame = BitmapFactory.decodeByteArray(Backgroundbytes, 0, Backgroundbytes.length, options);
            BackgroundFrame = Bitmap.createScaledBitmap(BackgroundFrame, width, width, false);
            imgBackMain.setImageBitmap(BackgroundFrame);

            dia.dismiss();
        } catch (Exception e) {
            dia.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Runs after the square save. It hides the header and bottom bar, copies the square layout's
     * drawing cache into imgName, switches to the width by Height portrait layout, and sets the
     * portrait background from the "/2/" folder at the same background id. It then schedules
     * SaveImagePortrait one second later on the UI thread.
     */
    public void DoMaskingPortrait() throws IOException {
        try {
            showProgress();
            header.setVisibility(View.GONE);
            buttom_layout.setVisibility(View.GONE);

            // The snapshot is copied before Rl_DrawingView is hidden, so it holds the square
            // picture as it was last drawn.
            Bitmap bitmapTemp = Bitmap.createBitmap(Rl_DrawingViewSquare.getDrawingCache());
            Rl_DrawingView.setVisibility(View.GONE);
            Rl_DrawingViewPortrait.setVisibility(View.VISIBLE);
            Rl_DrawingViewPortrait.setLayoutParams(new RelativeLayout.LayoutParams(width, Height));
            Rl_DrawingViewPortrait.setDrawingCacheEnabled(true);
            Rl_DrawingViewPortrait.buildDrawingCache();
            imgName.setImageBitmap(bitmapTemp);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int Bpos = Integer.parseInt(appPrefs.getBackgroundId());
            // Uses BackgroundArrayListPortrait at the same Bpos, so the portrait background pairs
            // with the square one by position.
            byte[] Backgroundbytes = Base64.decode(readFileAsBase64String(BackgroundArrayListPortrait.get(Bpos).getRootDirName() + "/" + BackgroundArrayListPortrait.get(Bpos).getDirName() + "/2/" + BackgroundArrayListPortrait.get(Bpos).getImageName()), Base64.DEFAULT);
            Bitmap BackgroundFrame = BitmapFactory.decodeByteArray(Backgroundbytes, 0, Backgroundbytes.length, options);
            BackgroundFrame = Bitmap.createScaledBitmap(BackgroundFrame, width, Height, false);
            imgBackMainPortrait.setImageBitmap(BackgroundFrame);
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    new SaveImagePortrait().execute();
                }
            };
            // The delay lets the new layout params, visibility and images take effect before
            // SaveImagePortrait reads the portrait drawing cache. If the method throws first, no
            // save is scheduled and only the dialog is dismissed.
            handler.postDelayed(runnable, 1000);

        } catch (Exception e) {
            dia.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The icon is set to ic_true first, so it stays that way after a picker panel is opened;
        // the branches for the Next button and add-text set it back to ic_next.
        imgButtonImage.setImageResource(R.drawable.ic_true);
        switch (view.getId()) {
            case R.id.imgButtonImage:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                // While a panel is open, Next only closes it and returns to the main menu; the
                // save runs only when Counter is 0.
                if (Counter != 0) {
                    switch (Counter) {
                        case 1:
                            flyOut(Fonts_recycler_view, LL_MainMenu);
                            Counter = 0;
                            break;
                        case 2:
                            flyOut(recyclerView, LL_MainMenu);
                            Counter = 0;
                            break;
                        case 3:
                            flyOut(Back_recycler_view, LL_MainMenu);
                            Counter = 0;
                            break;
                    }
                } else {
                    new SaveImageSquare().execute();
                }
                break;
            // Each menu entry records its panel number in Counter and flies the main menu out and
            // that panel in.
            case R.id.ll_Text:
                Counter = 1;
                flyOut(LL_MainMenu, Fonts_recycler_view);
                break;
            case R.id.ll_Frames:
                Counter = 2;
                flyOut(LL_MainMenu, recyclerView);
                break;
            case R.id.LL_Background:
                Counter = 3;
                flyOut(LL_MainMenu, Back_recycler_view);
                break;
            case R.id.LL_AddText:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                dialog();
                break;
        }
    }

    /**
     * Back handling with the same panel logic as the Next button. With no panel open it asks for
     * confirmation, and on Yes replaces MainContainer with a new MainFragment through
     * MainActivity.activity, discarding this editor.
     */
    public static void ManageBackPrace() {
        imgButtonImage.setImageResource(R.drawable.ic_next);
        if (Counter != 0) {
            switch (Counter) {
                case 1:
                    flyOut(Fonts_recycler_view, LL_MainMenu);
                    Counter = 0;
                    break;
                case 2:
                    flyOut(recyclerView, LL_MainMenu);
                    Counter = 0;
                    break;
                case 3:
                    flyOut(Back_recycler_view, LL_MainMenu);
                    Counter = 0;
                    break;
            }
        } else {
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            FragmentManager fragmentManager = MainActivity.activity.getSupportFragmentManager();
                            Fragment mainFragment = new MainFragment();
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, mainFragment).commit();
                        }
                    })
                    .show();
        }
    }

    /**
     * Plays the exit animation on view, then hides it and starts flyIn on viewFlyIn. The animation
     * field is static and shared with flyIn.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The listener is cleared while the field still refers to this exit animation.
                // flyIn reassigns the field on the next line, so clearing afterwards would strip
                // flyIn's own listener instead.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Plays the enter animation; the caller makes the view visible right after starting it.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }


    /**
     * Asks for the text to render. On OK with non-empty input the text is upper-cased, stored in
     * AppPrefs and passed to DoMasking, so the case chosen here decides which asset file names are
     * looked up. Empty input or Cancel only closes the dialog.
     */
    public void dialog() {
        final Dialog alertDialogBuilder = new Dialog(getActivity());
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.promptlayout);

        final EditText TitleText = alertDialogBuilder.findViewById(R.id.titletext);

        FrameLayout FL_Cancel = alertDialogBuilder.findViewById(R.id.FL_Cancel);
        FrameLayout FL_OK = alertDialogBuilder.findViewById(R.id.FL_OK);
        FL_OK.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                try {
                    if (!TitleText.getText().toString().equals("")) {
                        name = TitleText.getText().toString().toUpperCase();
                        appPrefs.setUserName(name);
                        try {
                            DoMasking(appPrefs.getUserName());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception fe) {
                    // Errors from the OK handler are kept inside it, so the dialog stays dismissed
                    // and the picture unchanged.
                    fe.fillInStackTrace();
                }
            }
        });
        FL_Cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertDialogBuilder.dismiss();
            }
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Captures Rl_DrawingView on the UI thread in onPreExecute, writes it as "photox_<random>.jpg"
     * off the UI thread, then continues with DoMaskingPortrait once the file is written. Sfilename
     * is a fragment field because SaveImagePortrait later builds the FinalURI from it.
     */
    private class SaveImageSquare extends AsyncTask<Object, Integer, String> {
        /**
         * bmpPortrait is not assigned in this task.
         */
        Bitmap bmSquare;
        Bitmap bmpPortrait;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            bmSquare = Bitmap.createBitmap(Rl_DrawingView.getWidth(), Rl_DrawingView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmSquare);
            // Drawing the cache onto a new ARGB_8888 bitmap gives a copy sized to the layout's
            // current width and height.
            canvas.drawBitmap(Rl_DrawingView.getDrawingCache(), 0, 0, null);
            // The square bitmap is also shared through CommonUtilities.FinalBitmap.
            CommonUtilities.FinalBitmap = bmSquare;
            // The random part is between 1,000,000 and 5,000,000, so a name looks like
            // "1234567.jpg"; the file on disk gets the "photox_" prefix added in doInBackground.
            Sfilename = generateRandomName(1000000, 5000000) + ".jpg";
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Only the write runs here; the bitmap was taken on the UI thread in onPreExecute.
                return saveImageToSD(bmSquare, "photox_" + Sfilename, Bitmap.CompressFormat.JPEG);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // saveImageToSD gives "" when the picture was not written, and the save ends there.
            if ("".equals(s)) {
                dia.dismiss();
                Toast.makeText(mContext, "Save Fail", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // A null result, when doInBackground caught an exception, does not equal "", so it
                // also continues here.
                DoMaskingPortrait();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Captures the portrait layout, stores it in CommonUtilities.SetWallpaperBitmap, writes it as
     * "portrait_<random>.jpg", and restores the editor layout. After a successful write it opens
     * FinalImageActivity with the path of the square file.
     */
    private class SaveImagePortrait extends AsyncTask<Object, Integer, String> {
        Bitmap bmSquare;
        Bitmap bmpPortrait;
        String filename = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bmSquare = Bitmap.createBitmap(Rl_DrawingViewPortrait.getWidth(), Rl_DrawingViewPortrait.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmSquare);
            canvas.drawBitmap(Rl_DrawingViewPortrait.getDrawingCache(), 0, 0, null);
            CommonUtilities.SetWallpaperBitmap = bmSquare;
            filename = generateRandomName(1000000, 5000000) + ".jpg";
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                return saveImageToSD(bmSquare, "portrait_" + filename, Bitmap.CompressFormat.JPEG);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the dialog most recently shown, which is the one DoMaskingPortrait opened.
            dia.dismiss();
            // The capture is taken, so the editor's own layout comes back for when the user
            // returns to it.
            header.setVisibility(View.VISIBLE);
            buttom_layout.setVisibility(View.VISIBLE);
            Rl_DrawingView.setVisibility(View.VISIBLE);
            Rl_DrawingViewPortrait.setVisibility(View.GONE);
            if ("".equals(s)) {
                Toast.makeText(mContext, "Save Fail", Toast.LENGTH_LONG).show();
                return;
            }
            String path1 = Environment.getExternalStorageDirectory().toString();
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            // The extra points at the square image written by SaveImageSquare, built from the
            // fragment's Sfilename and the same folder saveImageToSD uses, not at the portrait
            // file named by this task's filename.
            intent.putExtra("FinalURI", path1 + "/CNameArt/Gallery/photox_" + Sfilename);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Returns a uniform int in the inclusive range [LowerLimit, UpperLimit]; for 1,000,000 and
     * 5,000,000 that is nextInt(4,000,001) + 1,000,000. Two saves can draw the same number, and
     * createNewFile then leaves the existing file, which is overwritten.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Compresses bmp at quality 100, writes it to "CNameArt/Gallery" under external storage,
     * creating the folder if needed, and records it in MediaStore. It returns the file path on
     * success and "" only when a NullPointerException is caught. Other write errors are only
     * printed, so the path can still be returned.
     */
    public String saveImageToSD(Bitmap bmp, String filename,
                                Bitmap.CompressFormat format) {
        try {
            //Define a new folder on SDCARD
            String path1 = Environment.getExternalStorageDirectory().toString();
            FileOutputStream fos = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // The whole image is compressed into memory first and then written with one write
            // call.
            bmp.compress(format, 100, bytes);

            File file1 = new File(path1 + "/CNameArt/Gallery/");
            if (!file1.exists()) {
                file1.mkdirs();
            }
            File file = new File(file1, filename);

            //Create new file on SD CARD
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fos.write(bytes.toByteArray());
                fos.close();
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on the background thread of the calling task and dismisses the shared dialog if
            // it is still showing.
            if (dia.isShowing()) {
                dia.dismiss();
            }
            ContentValues image = new ContentValues();
            // A fixed date string is parsed and reformatted as "MMMM dd, yyyy", and the result is
            // stored as DATE_ADDED.
            String dateStr = "04/05/2010";

            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = null;
            try {
                dateObj = curFormater.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");

            String newDateStr = postFormater.format(dateObj);
            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            image.put(MediaStore.Images.Media.DATE_ADDED, newDateStr);
            image.put(MediaStore.Images.Media.DATE_TAKEN, "");
            image.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hash of the lower-cased parent folder path, and the bucket name
            // is that folder's lower-cased name, so both saved images share one bucket.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(MediaStore.Images.Media.SIZE, file.length());
            // The "_data" column carries the absolute file path of the new image.
            image.put("_data", file.getAbsolutePath());
            ContentResolver cr = getActivity().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        }
        return "";
    }
}
