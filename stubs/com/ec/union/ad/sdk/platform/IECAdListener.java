/*
 * Stand-in for the ad-union core's listener (com.ec.union.ad.sdk.platform), which the core hands to
 * this adapter.
 */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdReady();

    void onAdFailed(ECAdError error);

    void onAdShow();

    void onAdClick();

    void onAdDismissed();
}
