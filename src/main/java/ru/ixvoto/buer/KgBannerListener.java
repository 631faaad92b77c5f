package ru.ixvoto.buer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Every callback is empty. Load failures, clicks and impressions change nothing on the screen, and
 * nothing here retries a failed load.
 */
public final class KgBannerListener implements BannerAdEventListener {
    @Override
    public void onAdLoaded() {
        // Called when an ad is loaded
    }

    /**
     * The error is dropped here, so the activity never learns that loading failed.
     */
    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        // Called if the ad failed to load
    }

    @Override
    public void onAdClicked() {
        // Called when an action is performed after a user clicks on the banner
    }

    @Override
    public void onLeftApplication() {
        // Called when a user clicked on an app in the background
    }

    @Override
    public void onReturnedToApplication() {
        // Called when a user returned to the app
    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {
        // Called when the Yandex AppMetrica library has received data
    }
}
