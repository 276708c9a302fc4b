package com.jy1x.UI.util;

import android.content.Context;

/**
 * Stand-in for the push service binding, which is not here: it keeps the bound username.
 */
public class UserBindUtil {

    public static String boundUsername;

    public static void bind(Context context, String username) {
        boundUsername = username;
    }
}
