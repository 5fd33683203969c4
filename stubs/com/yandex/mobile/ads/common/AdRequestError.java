// Stand-in for com.yandex.mobile.ads.common.AdRequestError (Yandex Mobile Ads SDK, an ad service).
package com.yandex.mobile.ads.common;

/**
 * Has no code or description, unlike the SDK's error.
 */
public class AdRequestError {
}
