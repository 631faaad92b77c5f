package ru.ixvoto.buer;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Слушатель событий для виджета-баннера Mobile Ads SDK.
 */
public final class BannerListener implements BannerAdEventListener {

    /**
     * Every callback is empty, so banner events change no app state.
     */
    @Override
    public void onAdLoaded() {
        // Баннер успешно загружен.
    }

    /**
     * A failed load is dropped here, and no retry is scheduled.
     */
    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // Баннер не загружен. Подробности ошибки можно посмотреть в параметре error.
    }

    @Override
    public void onAdClicked() {
        // Произошло нажатие на баннер.
    }

    @Override
    public void onLeftApplication() {
        // Баннер открыл модальное окно, которое покидает границы приложения.
    }

    @Override
    public void onReturnedToApplication() {
        // Баннер закрыл модальное окно и вернулся в приложение.
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        // Произошел показ рекламы.
    }
}
