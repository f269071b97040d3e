/*
 * Routes calls from the app's scripts and screens to registered listeners, with one static list
 * per kind of event. When a context is held, it instead shows a blocking dialog naming the call.
 * set chooses the mode: a non-null context means test mode, null means dispatch. Each dispatch
 * method walks its list in registration order and skips null entries, and the three interstitial
 * calls are also gated by SUPPORT_INTERSTITIALS. The lists and the context are static, so every
 * caller in the process shares them.
 */
package com.am.events;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Event {
    /**
     * Compile-time switch. While it is true, showInterstitial, showInterstitialOnExit and
     * showMandatoryInterstitial dispatch, and setInterstitialListener returns true.
     */
    private static final boolean SUPPORT_INTERSTITIALS = true;

    /**
     * While this is non-null, every dispatch method shows a dialog through this context and calls
     * no listener.
     */
    private static Context context;

    /**
     * These are plain ArrayLists. The same listener can be added twice and is then called twice
     * per event. Adding or removing a listener from inside a callback while its list is being
     * walked throws ConcurrentModificationException.
     */
    private static List<CrossPromoListener> crossPromoListeners = new ArrayList<>();
    private static List<DisableAdsListener> disableAdsListeners = new ArrayList<>();
    private static List<ShowInterstitialListener> showInterstitialListeners = new ArrayList<>();
    private static List<RateListener> rateListeners = new ArrayList<>();
    private static List<SupportListener> supportListeners = new ArrayList<>();
    private static List<UnityAppListener> unityAppListeners = new ArrayList<>();
    /**
     * Unlike the other lists, this one is never walked here; it is handed out by
     * getInterstitialListeners.
     */
    private static List<InterstitialListener> interstitialListeners = new ArrayList<>();

    /**
     * Passing null leaves test mode, so the dispatch methods go back to calling listeners.
     */
    public static void set(Context context) {
        Event.context = context;
    }

    /**
     * With testMode true this is set(context); with false no context is kept, so calls go to the
     * listeners.
     */
    public static void set(Context context, boolean testMode) {
        set(testMode ? context : null);
    }

    /**
     * Each of the three delay getters draws a fresh whole number from 7 to 13 on every call.
     */
    public static int getCheckingForUpdateTime() {
        return getRandomInRange(7, 14);
    }

    public static int getDownloadingTime() {
        return getRandomInRange(7, 14);
    }

    public static int getInstallingTime() {
        return getRandomInRange(7, 14);
    }

    /**
     * Returns a value in [from, to), with the upper bound excluded. For (7, 14), nextInt(7) yields
     * 0..6, and adding 7 gives 7..13. to must exceed from, because nextInt throws
     * IllegalArgumentException for a bound of zero or less.
     */
    public static int getRandomInRange(int from, int to) {
        return new Random().nextInt(to - from) + from;
    }

    /**
     * Returns the live list, not a copy, so callers iterate over the shared registry directly and
     * can change it.
     */
    public static List<InterstitialListener> getInterstitialListeners() {
        return interstitialListeners;
    }

    public static void addCrossPromoListener(CrossPromoListener crossPromoListener) {
        crossPromoListeners.add(crossPromoListener);
    }

    public static void addDisableAdsListener(DisableAdsListener disableAdsListener) {
        disableAdsListeners.add(disableAdsListener);
    }

    public static void addShowInterstitialListener(ShowInterstitialListener showInterstitialListener) {
        showInterstitialListeners.add(showInterstitialListener);
    }

    public static void addRateListener(RateListener rateListener) {
        rateListeners.add(rateListener);
    }

    public static void addSupportListener(SupportListener supportListener) {
        supportListeners.add(supportListener);
    }

    public static void addUnityAppListener(UnityAppListener unityAppListener) {
        unityAppListeners.add(unityAppListener);
    }

    public static void addInterstitialListener(InterstitialListener interstitialListener) {
        interstitialListeners.add(interstitialListener);
    }

    /**
     * Each remove method drops only the first matching entry and does nothing if the listener is
     * absent.
     */
    public static void removeCrossPromoListener(CrossPromoListener crossPromoListener) {
        crossPromoListeners.remove(crossPromoListener);
    }

    public static void removeDisableAdsListener(DisableAdsListener disableAdsListener) {
        disableAdsListeners.remove(disableAdsListener);
    }

    public static void removeShowInterstitialListener(ShowInterstitialListener showInterstitialListener) {
        showInterstitialListeners.remove(showInterstitialListener);
    }

    public static void removeRateListener(RateListener rateListener) {
        rateListeners.remove(rateListener);
    }

    public static void removeSupportListener(SupportListener supportListener) {
        supportListeners.remove(supportListener);
    }

    public static void removeUnityAppListener(UnityAppListener unityAppListener) {
        unityAppListeners.remove(unityAppListener);
    }

    public static void removeInterstitialListener(InterstitialListener interstitialListener) {
        interstitialListeners.remove(interstitialListener);
    }

    /**
     * Every dispatch method below follows the same pattern: test mode takes priority, so while a
     * context is set no listener is called at all.
     */
    public static void showCrosspromo() {
        if (context != null) {
            showTestDialog("Show crosspromo call test");
        } else {
            for (CrossPromoListener crossPromoListener : crossPromoListeners) {
                if (crossPromoListener != null) crossPromoListener.onShowCrosspromo();
            }
        }
    }

    public static void disableAds() {
        if (context != null) {
            showTestDialog("Disable ads call test");
        } else {
            for (DisableAdsListener disableAdsListener : disableAdsListeners) {
                if (disableAdsListener != null) disableAdsListener.onDisableAds();
            }
        }
    }

    public static void rateApp() {
        if (context != null) {
            showTestDialog("Rate application call test");
        } else {
            for (RateListener rateListener : rateListeners) {
                if (rateListener != null) rateListener.onRateApp();
            }
        }
    }

    /**
     * With SUPPORT_INTERSTITIALS false, nothing would happen here, not even the test dialog.
     */
    public static void showInterstitial() {
        if (SUPPORT_INTERSTITIALS) {
            if (context != null) {
                showTestDialog("Show interstitial Ad call test");
            } else {
                for (ShowInterstitialListener showInterstitialListener : showInterstitialListeners) {
                    if (showInterstitialListener != null) showInterstitialListener.onShowInterstitial();
                }
            }
        }
    }

    public static void showInterstitialOnExit() {
        if (SUPPORT_INTERSTITIALS) {
            if (context != null) {
                showTestDialog("Show interstitial Ad on exit call test");
            } else {
                for (ShowInterstitialListener showInterstitialListener : showInterstitialListeners) {
                    if (showInterstitialListener != null) showInterstitialListener.onShowInterstitialOnExit();
                }
            }
        }
    }

    public static void showMandatoryInterstitial() {
        if (SUPPORT_INTERSTITIALS) {
            if (context != null) {
                showTestDialog("Show mandatory interstitial Ad");
            } else {
                for (ShowInterstitialListener showInterstitialListener : showInterstitialListeners) {
                    if (showInterstitialListener != null) showInterstitialListener.onShowMandatoryInterstitial();
                }
            }
        }
    }

    public static void showSupport() {
        if (context != null) {
            showTestDialog("Show support call test");
        } else {
            for (SupportListener supportListener : supportListeners) {
                if (supportListener != null) supportListener.onShowSupport();
            }
        }
    }

    /**
     * newScene, pauseScene, resumeScene and applicationInactive all fan out to the same
     * UnityAppListener list, each calling a different callback.
     */
    public static void newScene() {
        if (context != null) {
            showTestDialog("New scene call test");
        } else {
            for (UnityAppListener unityAppListener : unityAppListeners) {
                if (unityAppListener != null) unityAppListener.onNewScene();
            }
        }
    }

    public static void pauseScene() {
        if (context != null) {
            showTestDialog("Pause scene call test");
        } else {
            for (UnityAppListener unityAppListener : unityAppListeners) {
                if (unityAppListener != null) unityAppListener.onPauseScene();
            }
        }
    }

    public static void resumeScene() {
        if (context != null) {
            showTestDialog("Resume scene call test");
        } else {
            for (UnityAppListener unityAppListener : unityAppListeners) {
                if (unityAppListener != null) unityAppListener.onResumeScene();
            }
        }
    }

    public static void applicationInactive() {
        if (context != null) {
            showTestDialog("Application inactive call test");
        } else {
            for (UnityAppListener unityAppListener : unityAppListeners) {
                if (unityAppListener != null) unityAppListener.onApplicationInactive();
            }
        }
    }

    /**
     * Notifies the UnityAppListeners, then returns SUPPORT_INTERSTITIALS in both modes, so the
     * caller learns whether interstitials are supported whether or not test mode is on.
     */
    public static boolean setInterstitialListener() {
        if (context != null) {
            showTestDialog("Set interstitial listener call test");
        } else {
            for (UnityAppListener unityAppListener : unityAppListeners) {
                if (unityAppListener != null) unityAppListener.onSetInterstitialListener();
            }
        }

        return SUPPORT_INTERSTITIALS;
    }

    /**
     * Builds a non-cancelable dialog that can only be closed with its single button, which cancels
     * it. It is reached only while the stored context is non-null, and that context must be able
     * to host a dialog.
     */
    private static void showTestDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message)
                .setCancelable(false)
                .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The four *Event methods are plain aliases of the scene and inactive calls and behave
     * identically, test mode included.
     */
    public static void newSceneEvent() {
        newScene();
    }

    public static void pauseSceneEvent() {
        pauseScene();
    }

    public static void resumeSceneEvent() {
        resumeScene();
    }

    public static void applicationInactiveEvent() {
        applicationInactive();
    }
}
