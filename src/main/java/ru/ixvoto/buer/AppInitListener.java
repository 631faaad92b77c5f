/*
 * Writes a debug log line tagged "YandexMobileAds" when SDK initialization completes.
 */
package ru.ixvoto.buer;

import android.util.Log;

import com.yandex.mobile.ads.common.InitializationListener;

//Яндекс
public final class AppInitListener implements InitializationListener {

    @Override
    public void onInitializationCompleted() {
        Log.d("YandexMobileAds", "SDK initialized");
    }
}
