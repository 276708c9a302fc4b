/*
 * Fetches a user's personal info on a new background thread and delivers it on the main thread.
 * The thread reads the whole reply from serverUrl plus "personal_info?uid=" and the uid, parses it
 * as JSON, and fills each public field of RspOtherPersonal from the JSON member of the same name.
 * Any exception leaves the response null, so the callback gets either a filled response with no
 * error or null with a ServerError.
 */
package com.jy1x.UI.server;

import android.os.Handler;
import android.os.Looper;

import com.bbg.base.server.ResponseCallback;
import com.bbg.base.server.ServerError;
import com.jy1x.UI.server.bean.mine.ReqPersonalInfo;
import com.jy1x.UI.server.bean.mine.RspOtherPersonal;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

/**
 * Asks the server at serverUrl, the server_url setting.
 */
public class UserApi {

    /**
     * Set in App.onCreate; the path is appended directly, so the value needs its own trailing
     * separator.
     */
    public static String serverUrl;

    public static void getPersonalInfo(final ReqPersonalInfo req, final ResponseCallback callback) {
        new Thread() {
            @Override
            public void run() {
                RspOtherPersonal resp = new RspOtherPersonal();
                try {
                    URL url = new URL(serverUrl + "personal_info?uid=" + req.uid);
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one token.
                    JSONObject json = new JSONObject(new Scanner(url.openStream()).useDelimiter("\\A").next());
                    for (Field field : RspOtherPersonal.class.getFields()) {
                        // optString gives an empty string for a missing key and the text of a
                        // number, so 120 becomes "120".
                        field.set(resp, json.optString(field.getName()));
                    }
                } catch (Exception e) {
                    // Any failure, from opening the stream to parsing or setting a field, discards
                    // the partly filled response.
                    resp = null;
                }
                final RspOtherPersonal personal = resp;
                // Posting to the main looper lets the callback update views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(personal, personal == null ? new ServerError() : null);
                    }
                });
            }
        }.start();
    }
}
