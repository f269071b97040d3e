/*
 * One-method callback, registered through Event.addDisableAdsListener and called by
 * Event.disableAds.
 */
package com.am.events;

public interface DisableAdsListener {
    void onDisableAds();
}
