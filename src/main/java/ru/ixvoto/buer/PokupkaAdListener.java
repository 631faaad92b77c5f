package ru.ixvoto.buer;

/**
 * Banner listener for the purchase screen. Each callback is empty, so ad events, including load
 * failures, never affect the comparison or its result panel.
 */
public final class PokupkaAdListener implements com.yandex.mobile.ads.banner.BannerAdEventListener {

	@Override
	public final void onAdLoaded() {
		// This method is called when ad has been successfully loaded.
	}

	@Override
	public final void onAdFailedToLoad(final com.yandex.mobile.ads.common.AdRequestError adRequestError) {
		// This method is called when an error occurs while loading ad.
	}

	@Override
	public final void onAdClicked() {
		// This method is called when ad has been clicked.
	}

	@Override
	public final void onLeftApplication() {
		// This method is called when user left application after click on ad.
	}

	@Override
	public final void onReturnedToApplication() {
		// This method is called when user returned to the application after click on ad.
	}

	@Override
	public final void onImpression(final com.yandex.mobile.ads.common.ImpressionData impressionData) {
		// This method is called when impression has been tracked.
	}
}
