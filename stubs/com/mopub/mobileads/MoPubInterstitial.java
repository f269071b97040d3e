// Stand-in for the MoPub SDK's interstitial: the ad service is not rebuilt here. With a connected
// network a load makes it ready; show puts a plain full-screen placeholder dialog over the activity,
// and closing that dialog dismisses the ad.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener interstitialAdListener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * Reports to the listener before returning, unlike the SDK, where the result of a load arrives
     * later.
     */
    public void load() {
        if (!MoPubView.isConnected(activity)) {
            Log.w(MoPubView.LOG_TAG, "Interstitial " + adUnitId + " failed: no connection");
            interstitialAdListener.onInterstitialFailed(this, MoPubErrorCode.NO_CONNECTION);
            return;
        }
        ready = true;
        Log.i(MoPubView.LOG_TAG, "Interstitial " + adUnitId + " loaded");
        interstitialAdListener.onInterstitialLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows whether or not a load made it ready, unlike the SDK, which shows only a ready ad.
     */
    public void show() {
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ready = false;
                interstitialAdListener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        dialog.show();
        Log.i(MoPubView.LOG_TAG, "Interstitial " + adUnitId + " shown");
        interstitialAdListener.onInterstitialShown(this);
    }
}
