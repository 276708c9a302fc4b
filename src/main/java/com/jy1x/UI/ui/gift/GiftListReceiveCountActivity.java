/*
 * Holds only a start helper that opens this screen, passing no extras.
 */
package com.jy1x.UI.ui.gift;

import android.app.Activity;
import android.content.Intent;

public class GiftListReceiveCountActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GiftListReceiveCountActivity.class));
    }
}
