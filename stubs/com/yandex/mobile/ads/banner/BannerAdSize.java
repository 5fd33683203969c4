// Stand-in for com.yandex.mobile.ads.banner.BannerAdSize (Yandex Mobile Ads SDK, an ad service).
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private BannerAdSize() {
    }

    /**
     * Ignores context and width, unlike the SDK, which sizes the banner by width.
     */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }
}
