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
 * Asks the server at serverUrl, the server_url setting, off the main thread.
 */
public class UserApi {

    public static String serverUrl;

    public static void getPersonalInfo(final ReqPersonalInfo req, final ResponseCallback callback) {
        new Thread() {
            @Override
            public void run() {
                RspOtherPersonal resp = new RspOtherPersonal();
                ServerError error = null;
                try {
                    URL url = new URL(serverUrl + "personal_info?uid=" + req.uid);
                    JSONObject json = new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
                    for (Field field : RspOtherPersonal.class.getFields()) {
                        field.set(resp, json.optString(field.getName()));
                    }
                } catch (Exception e) {
                    error = new ServerError();
                }
                final ServerError result = error;
                final RspOtherPersonal personal = error == null ? resp : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(personal, result);
                    }
                });
            }
        }.start();
    }
}
