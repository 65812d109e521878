// Stand-in for the Yandex Mobile Ads SDK (an ad service, not served by the registry): show() puts
// up a plain dialog marked as an ad in place of the full-screen ad.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {

    InterstitialAd() {
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Interstitial ad")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
