/*
 * Start helper that opens this screen with the audience and media type in the serializable
 * "key_post_to" extra.
 */
package com.jy1x.UI.ui.feeds;

import android.app.Activity;
import android.content.Intent;

import com.jy1x.UI.server.bean.feeds.PostToParam;

public class FeedsPostActivity extends Activity {

    public static void start(Activity activity, PostToParam param) {
        activity.startActivity(new Intent(activity, FeedsPostActivity.class).putExtra("key_post_to", param));
    }
}
