// Stand-in for com.yandex.mobile.ads.common.AdRequest (Yandex Mobile Ads SDK, an ad service).
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
