/*
 * Holds only a start helper that opens this screen with no extras.
 */
package com.dalberia.master.ui.mine;

import android.app.Activity;
import android.content.Intent;

public class ModifyPersonalInfoActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPersonalInfoActivity.class));
    }
}
