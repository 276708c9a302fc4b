/*
 * Writes debug messages to the Android log under the tag "master".
 */
package com.bbg.base.util;

import android.util.Log;

public class Logger {

    public static void debug(String msg) {
        Log.d("master", msg);
    }
}
