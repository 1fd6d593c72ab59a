/*
 * Each row is a square ImageView a fifth of the screen wide, filled on every bind by decoding
 * rootDirName/dirName/imageName from assets. A tap passes the position as a string to storeId,
 * which each subclass writes to its own AppPrefs key. Then NextFragment.DoMasking runs with the
 * stored user name, so the new choice shows at once. storeId runs first, and AppPrefs commits
 * synchronously, so the id is saved before the redraw starts.
 */
package com.dalrotia.republic26january.fragments.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.beans.DataModel;
import com.dalrotia.republic26january.fragments.NextFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A row of the editor's "prev" thumbnails from assets. A tap stores the thumbnail's position as
 * the id the subclass names, then re-renders the stored name.
 */
public abstract class PrevAdapter extends RecyclerView.Adapter<PrevAdapter.MyViewHolder> {
    private ArrayList<DataModel> arrayList;
    private Context mContext;
    /**
     * One AppPrefs per adapter, shared by every row's click listener.
     */
    private AppPrefs appPrefs;

    public PrevAdapter(ArrayList<DataModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.mContext = context;
        appPrefs = new AppPrefs(context);
    }

    /**
     * Subclasses write the id to their own setting; the id is the tapped position in decimal.
     */
    protected abstract void storeId(AppPrefs appPrefs, String id);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // The screen's width sets the size, not the parent's; a 1080 px wide screen gives 216 px
        // squares.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 5;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        DataModel model = arrayList.get(position);
        try {
            // The thumbnail is decoded on the main thread at every bind, with no caching.
            InputStream is = mContext.getAssets().open(model.getRootDirName() + "/" + model.getDirName() + "/" + model.getImageName());
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(is));
            is.close();
        } catch (IOException e) {
            // A missing asset is only logged, and the recycled view keeps whatever bitmap it
            // showed before.
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter of this bind; for example, a tap on the third
                // thumbnail stores "2".
                storeId(appPrefs, "" + position);
                try {
                    // An IOException from the redraw is only logged; the new id stays stored.
                    NextFragment.DoMasking(appPrefs.getUserName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
