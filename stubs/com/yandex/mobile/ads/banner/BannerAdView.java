// Stand-in for com.yandex.mobile.ads.banner.BannerAdView (Yandex Mobile Ads SDK, an ad service):
// an empty view that shows no ad and uses no network; a load reports to the listener at once.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and setAdUnitId are no-ops here; the SDK uses them to choose the ad.
     */
    public void setAdSize(BannerAdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        if (listener != null) listener.onAdLoaded();
    }

    public void destroy() {
        listener = null;
    }
}
