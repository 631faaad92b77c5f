package ru.ixvoto.buer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Receives banner events for the SkidkaActivity ad view. Every callback is empty, so a failed
 * load, a click or an impression changes nothing in the activity.
 */
public final class SkidkaBannerListener implements BannerAdEventListener {

    @Override
    public void onAdLoaded() {
        // Этот метод вызывается, когда ad загружен для показа.
    }

    /**
     * No retry is made after a failed request.
     */
    @Override
    public void onAdFailedToLoad(@NonNull final AdRequestError error) {
        // Этот метод вызывается, когда произошла ошибка при запросе ad.
    }

    @Override
    public void onAdClicked() {
        // Этот метод вызывается, когда была нажата пользователем.
    }

    @Override
    public void onLeftApplication() {
        // Этот метод вызывается, когда пользователь собирается покинуть приложение.
    }

    @Override
    public void onReturnedToApplication() {
        // Этот метод вызывается, когда пользователь возвращается в приложение.
    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {
        // Этот метод вызывается, когда было успешно совершено показ.
    }
}
