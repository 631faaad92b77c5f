// Stand-in for the ads SDK's banner view: there is no ad network here, so loadAd logs the request
// and reports a failed load to the listener.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends View {
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("BannerAdView", "loadAd: no ad network");
        if (listener != null) {
            listener.onAdFailedToLoad(new AdRequestError());
        }
    }
}
