// Stand-in for the Yandex Mobile Ads SDK (an ad service, not served by the registry): the type of
// an impression callback's argument; the app reads nothing from it.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
