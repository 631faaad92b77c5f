/*
 * Receives banner events for the ad view that NdsActivity registers it on. Every callback is
 * empty, so loads, failures, clicks and impressions are accepted and ignored.
 */
package ru.ixvoto.buer;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class NdsAdListener implements BannerAdEventListener {

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {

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
    public void onImpression(ImpressionData impressionData) {

    }
}
