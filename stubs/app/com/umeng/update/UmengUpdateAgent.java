package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the update SDK, whose server is not here: update() finds no update.
 */
public class UmengUpdateAgent {

    public interface UmengUpdateListener {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
    }

    public static void update(Context context) {
    }
}
