/*
 * Game-side callbacks; the scene and inactive ones each have two Event entry points.
 */
package com.am.events;

public interface UnityAppListener {
    void onNewScene();

    void onPauseScene();

    void onResumeScene();

    void onApplicationInactive();

    void onSetInterstitialListener();
}
