// Stand-in for com.yandex.mobile.ads.common.ImpressionData (Yandex Mobile Ads SDK, an ad service).
package com.yandex.mobile.ads.common;

/**
 * Lacks the SDK's getRawData.
 */
public interface ImpressionData {
}
