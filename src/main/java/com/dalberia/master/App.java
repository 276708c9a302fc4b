/*
 * Runs at process start, before any activity: builds the AppPreferences instance, sets UserApi's
 * base URL from the server_url string resource, and initialises the image loader with default
 * settings.
 */
package com.dalberia.master;

import android.app.Application;

import com.bbg.base.util.AppPreferences;
import com.jy1x.UI.server.UserApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The constructor stores the instance itself, so the result needs no variable.
        new AppPreferences(getSharedPreferences("app", MODE_PRIVATE));
        UserApi.serverUrl = getString(R.string.server_url);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
