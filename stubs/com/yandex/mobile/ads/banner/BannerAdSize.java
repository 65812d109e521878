// Stand-in for the Yandex Mobile Ads SDK (an ad service, not served by the registry): a sticky
// banner takes a plain height by its width in dp (50, 60 or 90 dp, as the common banner sizes).
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    private final int heightDp;

    private BannerAdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp >= 728 ? 90 : widthDp >= 468 ? 60 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
