/*
 * Wraps one private SharedPreferences file behind a single lazily built instance. Reads fall back
 * to false or an empty string for missing keys. Writes go through apply, so they are seen at once
 * by later reads on this instance, while the disk write happens later.
 */
package com.landevia.aumflashlight.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one store of the app's settings, kept in SharedPreferences under the keys in CONST.
 */
public class PREFS {
    private static PREFS instance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PREFS(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }

    public static PREFS getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context, as a fresh test environment gives, builds a new
        // instance instead of reusing preferences bound to the old one.
        if (instance == null || instance.mContext != appContext) {
            instance = new PREFS(appContext);
        }
        return instance;
    }

    public boolean getBooleanParams(String key) {
        // A missing key reads as false, so every switch starts off.
        return mPreferences.getBoolean(key, false);
    }

    public void putBooleanParams(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getStringParams(String key) {
        // A missing key reads as "", never null.
        return mPreferences.getString(key, "");
    }

    public void putStringParams(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
