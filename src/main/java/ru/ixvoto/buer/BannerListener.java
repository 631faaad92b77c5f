package ru.ixvoto.buer;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Слушатель событий для виджета-баннера Mobile Ads SDK.
 */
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
            // Баннер успешно загружен.
        }

        /**
         * A failed load is dropped here, and no retry is scheduled.
         */
        @Override
        public final void onAdFailedToLoad(AdRequestError adRequestError)
        {
            // Баннер не загружен. Подробности ошибки можно посмотреть в параметре error.
        }

        @Override
        public final void onAdClicked()
        {
            // Произошло нажатие на баннер.
        }

        @Override
        public final void onLeftApplication()
        {
            // Баннер открыл модальное окно, которое покидает границы приложения.
        }

        @Override
        public final void onReturnedToApplication()
        {
            // Баннер закрыл модальное окно и вернулся в приложение.
        }


        @Override
        public final void onImpression(final ImpressionData impressionData)
        {
            // Произошел показ рекламы.
        }
    }
