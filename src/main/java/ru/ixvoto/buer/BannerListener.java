package ru.ixvoto.buer;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

    // Обработчик событий BannerAdEventListener
    public final class BannerListener implements BannerAdEventListener
    {
        /**
         * Every callback here is empty. A failed load is neither retried nor reported, and clicks
         * and impressions are not tracked.
         */
        @Override
        public final void onAdLoaded()
        {

        }

        @Override
        public final void onAdFailedToLoad(AdRequestError adRequestError)
        {

        }

        @Override
        public final void onAdClicked()
        {
        }

        @Override
        public final void onLeftApplication()
        {
        }

        @Override
        public final void onReturnedToApplication()
        {
        }


        @Override
        public final void onImpression(final ImpressionData impressionData)
        {

        }
    }
