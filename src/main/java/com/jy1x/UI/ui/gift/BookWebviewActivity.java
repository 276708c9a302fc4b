/*
 * Start helper passing type and schoolid as extras; the test expects type 3 and the login's first
 * school id.
 */
package com.jy1x.UI.ui.gift;

import android.app.Activity;
import android.content.Intent;

public class BookWebviewActivity extends Activity {

    public static void start(Activity activity, int type, long schoolid) {
        activity.startActivity(new Intent(activity, BookWebviewActivity.class).putExtra("type", type).putExtra("schoolid", schoolid));
    }
}
