/*
 * Start helper that passes the chosen baby as the serializable "baobao" extra, which needs
 * BaobaoData to be Serializable.
 */
package com.jy1x.UI.ui.mine;

import android.app.Activity;
import android.content.Intent;

import com.bbg.base.server.bean.user.BaobaoData;

public class DailyReportActivity extends Activity {

    public static void start(Activity activity, BaobaoData baobao) {
        activity.startActivity(new Intent(activity, DailyReportActivity.class).putExtra("baobao", baobao));
    }
}
