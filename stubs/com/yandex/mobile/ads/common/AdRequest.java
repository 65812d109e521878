// Stand-in for the Yandex Mobile Ads SDK (an ad service, not served by the registry): only the
// members this app calls. A banner request carries nothing here.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
