/*
 * Holds only a start helper that opens this screen with no extras.
 */
package com.jy1x.UI.ui.mine;

import android.app.Activity;
import android.content.Intent;

public class FeedBackActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }
}
