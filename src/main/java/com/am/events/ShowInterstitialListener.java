/*
 * Three callbacks, one for each of Event's three interstitial show calls.
 */
package com.am.events;

public interface ShowInterstitialListener {
    void onShowInterstitial();

    void onShowInterstitialOnExit();

    void onShowMandatoryInterstitial();
}
