/*
 * Start helper passing schoolid and type extras; its parameters run schoolid then type, the
 * reverse of BookWebviewActivity.start.
 */
package com.jy1x.UI.ui.mine;

import android.app.Activity;
import android.content.Intent;

public class PreviewEBookWebActivity extends Activity {

    public static void start(Activity activity, long schoolid, int type) {
        activity.startActivity(new Intent(activity, PreviewEBookWebActivity.class).putExtra("schoolid", schoolid).putExtra("type", type));
    }
}
