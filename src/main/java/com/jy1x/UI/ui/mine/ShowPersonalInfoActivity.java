/*
 * Start helper passing the id of the user to show as the long extra "uid".
 */
package com.jy1x.UI.ui.mine;

import android.app.Activity;
import android.content.Intent;

public class ShowPersonalInfoActivity extends Activity {

    public static void start(Activity activity, long uid) {
        activity.startActivity(new Intent(activity, ShowPersonalInfoActivity.class).putExtra("uid", uid));
    }
}
