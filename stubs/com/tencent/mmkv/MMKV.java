// Replaces Tencent's MMKV (com.tencent.mmkv.MMKV): the served aar holds only native code for Android
// devices. This store hands on to SharedPreferences, one file per id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import me.hgj.jetpackmvvm.base.KtxKt;

public class MMKV {

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Looked up on each call, from the Application of the moment. */
    private SharedPreferences prefs() {
        return KtxKt.getAppContext().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    /** The real store's root folder; SharedPreferences keep their own, so it is only returned. */
    public static String initialize(String rootDir) {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    /** Doubles are kept as their bits, SharedPreferences having no double. */
    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        // A key written with another type throws ClassCastException here, from SharedPreferences,
        // while MMKV itself does not throw.
        return prefs().getInt(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs().contains(key) ? Double.longBitsToDouble(prefs().getLong(key, 0L)) : defaultValue;
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
