/*
 * Receives banner ad events from the Yandex Mobile Ads SDK for the tablet screen. Every callback
 * is empty, so loads, failures, clicks and impressions have no effect in the app.
 */
package ru.ixvoto.buer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

//Яндекс
public final class AptekaBannerListener implements BannerAdEventListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError error) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {
    }
}
