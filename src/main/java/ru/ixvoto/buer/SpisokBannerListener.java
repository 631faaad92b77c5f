/*
 * Satisfies the banner ad listener interface with six empty callbacks, so a banner can be given a
 * listener without any app code running on its events.
 */
package ru.ixvoto.buer;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * All callbacks are empty. Banner loads, failures, clicks and impressions leave the activity
 * untouched.
 */
public final class SpisokBannerListener implements BannerAdEventListener {
    @Override
    public final void onAdLoaded() {}

    /**
     * The load error is discarded; nothing retries or hides the banner here.
     */
    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {}

    @Override
    public final void onAdClicked() {}

    @Override
    public final void onLeftApplication() {}

    @Override
    public final void onReturnedToApplication() {}

    @Override
    public final void onImpression(ImpressionData impressionData) {}
}
