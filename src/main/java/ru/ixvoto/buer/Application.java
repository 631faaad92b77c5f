/*
 * Starts Yandex Mobile Ads SDK initialization when the app process is created, before any
 * activity's onCreate. The other overrides only call through to the framework.
 */
package ru.ixvoto.buer;

import android.content.res.Configuration;

import com.yandex.mobile.ads.common.MobileAds;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, new AppInitListener());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
