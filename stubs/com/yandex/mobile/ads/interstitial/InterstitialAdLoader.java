// Stand-in for the Yandex Mobile Ads SDK (an ad service, not served by the registry): no ad is
// fetched. loadAd reports on the main looper: onAdFailedToLoad when the ad unit id is empty, else
// onAdLoaded with an interstitial for that unit.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {

    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(configuration.getAdUnitId())) {
                listener.onAdFailedToLoad(new AdRequestError("Ad unit id is empty"));
            } else {
                listener.onAdLoaded(new InterstitialAd());
            }
        });
    }
}
