/*
 * Shows a DialogFragment through the activity's support fragment manager under the given tag,
 * which findFragmentByTag can look up later.
 */
package com.bbg.base.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

public class DialogHelper {

    public static void show(FragmentActivity activity, DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
    }
}
