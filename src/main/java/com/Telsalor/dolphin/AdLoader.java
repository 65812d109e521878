/*
 * Builds a sticky banner as wide as the screen in dp, makes it the container's only child and then
 * starts its ad request.
 */
package com.Telsalor.dolphin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Puts the app's banner into a screen's ad container and loads it.
 */
public class AdLoader {

    public static void load(Activity activity, LinearLayout container) {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        BannerAdView banner = new BannerAdView(activity);
        // The width is converted from pixels to dp and rounded: 1080 px at density 2.625 gives
        // 411.43, so 411.
        banner.setAdSize(BannerAdSize.stickySize(activity, Math.round(display.widthPixels / display.density)));
        banner.setAdUnitId(activity.getString(R.string.Banner_Ad_Unit_ID));
        // Clearing first means repeated calls leave a single banner in the container.
        container.removeAllViews();
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banner.loadAd(new AdRequest.Builder().build());
    }
}
