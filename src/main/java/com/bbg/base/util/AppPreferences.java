/*
 * Wraps the app's SharedPreferences; the constructor stores itself as the instance getInstance
 * returns, so getInstance yields null until App.onCreate has built one.
 */
package com.bbg.base.util;

import android.content.SharedPreferences;

/**
 * Message receipt, outside this program, writes "message_number".
 */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences prefs;

    public AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
        instance = this;
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public String getMessageNumber() {
        // Returns an empty string while the key has never been written.
        return prefs.getString("message_number", "");
    }

    public boolean isFirstShow(String key) {
        // A key never passed to setShown reads false, so the first call returns true and every
        // call after setShown returns false.
        return !prefs.getBoolean(key, false);
    }

    public void setShown(String key) {
        // apply saves to disk in the background, but reads in this process see the new value at
        // once.
        prefs.edit().putBoolean(key, true).apply();
    }

    public int getUnreadTotalCount() {
        return prefs.getInt("unread_total_count", 0);
    }

    public void setUnreadTotalCount(int count) {
        prefs.edit().putInt("unread_total_count", count).apply();
    }
}
