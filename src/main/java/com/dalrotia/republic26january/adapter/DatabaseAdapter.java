package com.dalrotia.republic26january.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrotia.republic26january.beans.ThemeBeans;

import java.util.ArrayList;

/**
 * The app's database: ThemeMaster holds the theme file names fetched from the theme server.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "NameArt.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ThemeMaster(Id INTEGER PRIMARY KEY AUTOINCREMENT, Images TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database once, so the schema exists before any screen reads or writes it.
     */
    public void createDatabase() {
        getWritableDatabase();
    }

    public ArrayList<ThemeBeans> getAllThemeByCategory() {
        ArrayList<ThemeBeans> themes = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Images FROM ThemeMaster ORDER BY Id", null);
        while (cursor.moveToNext()) {
            themes.add(new ThemeBeans(cursor.getString(0)));
        }
        cursor.close();
        return themes;
    }

    /**
     * Number of stored themes; 0 means the theme list has never been fetched.
     */
    public int getPIPMasterSize() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM ThemeMaster", null);
        cursor.moveToFirst();
        int size = cursor.getInt(0);
        cursor.close();
        return size;
    }
}
