package com.jy1x.UI.ui.widget.dialog;

import android.app.Activity;

/**
 * Stand-in for the advertisement service, which is not here: there is no advertisement to show.
 */
public class HomeAdvertisementDialog {

    public static void goUrl(Activity activity) {
    }
}
