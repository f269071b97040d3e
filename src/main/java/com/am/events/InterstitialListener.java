/*
 * Pair of callbacks that Event.addInterstitialListener takes, reporting an interstitial load's
 * outcome.
 */
package com.am.events;

public interface InterstitialListener {
    void onInterstitialLoaded();

    void onInterstitialFailed();
}
