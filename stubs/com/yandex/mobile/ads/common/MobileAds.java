// Stand-in for com.yandex.mobile.ads.common.MobileAds (Yandex Mobile Ads SDK, an ad service): it
// keeps nothing, uses no network, and reports initialization as done at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static void setUserConsent(boolean consent) {
    }

    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) listener.onInitializationCompleted();
    }
}
