/*
 * Start helper passing an int "position" extra; home menu row 4 arrives here as position 1.
 */
package com.jy1x.UI.ui.office;

import android.app.Activity;
import android.content.Intent;

public class AnnouncementActivity extends Activity {

    public static void start(Activity activity, int position) {
        activity.startActivity(new Intent(activity, AnnouncementActivity.class).putExtra("position", position));
    }
}
