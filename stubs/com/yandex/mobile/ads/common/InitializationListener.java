// Stand-in for com.yandex.mobile.ads.common.InitializationListener (Yandex Mobile Ads SDK, an ad
// service).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
