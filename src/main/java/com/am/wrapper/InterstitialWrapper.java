/*
 * Owns one MoPub interstitial for the process and decides when it may be shown. onCreate builds
 * the ad once, registers a WrapperListener with Event for show requests and scene events, and
 * starts loading. onResume and onPause drive a 60-second cooldown that pauses with the activity
 * and later resumes with the time left. An ad is shown only when it is ready and either the
 * cooldown has elapsed or a mandatory request is pending. Load results go to Event's interstitial
 * listeners and, by reflection, to a Unity game object; a failed load is retried after 10 seconds,
 * and each dismissal starts a new load.
 */
package com.am.wrapper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.am.events.Event;
import com.am.events.InterstitialListener;
import com.am.events.ShowInterstitialListener;
import com.am.events.UnityAppListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import static com.am.wrapper.WLogging.debug;
import static com.am.wrapper.WLogging.err;
import static com.am.wrapper.WLogging.trace;
import static com.am.wrapper.Wrapper.INTERSTITIAL_AD_ID;
import static com.am.wrapper.Wrapper.MOPUB_AD_UNIT_ID_LENGTH;
import static com.am.wrapper.Wrapper.getRequiredStringMetaDataFromManifest;

class InterstitialWrapper {
    /**
     * Minimum time between shows: 60000 ms, or 60 seconds, counted only while an activity is
     * resumed.
     */
    private static final int INTERSTITIAL_COOLDOWN = 60000;
    /**
     * Delay before retrying a failed load: 10000 ms, or 10 seconds.
     */
    private static final int MOPUB_INTERSTITIAL_FAILLOAD_REFRESH_RATE = 10000;

    private static boolean interstitialCanShow;
    /**
     * Holds interstitialCanShow from onPause until onResume, so a cooldown that finished before
     * the pause still allows a show afterwards.
     */
    private static boolean interstitialCanShowMemory;
    private static boolean interstitialLoaded;
    private static boolean isInterstitialShownOnExit;
    /**
     * Cooldown time left, updated on each tick so a paused countdown resumes where it stopped. For
     * example, pausing 18 s into a fresh cooldown leaves about 42000 ms, and the next onResume
     * starts a 42-second timer.
     */
    private static long interstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
    private static CountDownTimer interstitialCanShowTimer;
    private static MoPubInterstitial mopubInterstitial;

    private static WrapperListener wrapperListener;
    /**
     * The last resumed activity, which onShowInterstitial finishes after an exit request. It is
     * null until the first onResume.
     */
    private static Activity activity;

    private static class WrapperListener implements ShowInterstitialListener, UnityAppListener, InterstitialListener {
        private final String AMMOB_INTERSTITIAL_GAMEOBJECT = "AMMobInterstitialGameObject";
        private final String AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_LOADED_METHOD = "onInterstitialLoaded";
        private final String AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_FAILED_METHOD = "onInterstitialFailed";
        /**
         * Stays true until an ad is actually shown. So a mandatory request made while no ad is
         * ready makes the next show attempt of any kind ignore the cooldown.
         */
        private boolean mandatoryInterstitial;
        private boolean setInterstitialListener;

        @Override
        public void onShowInterstitial() {
            debug();
            // Falls to the else branch whenever no ad can be shown, which is how a pending exit
            // request completes. If no ad is ready, the activity finishes at once; after an exit
            // ad is shown, it finishes on the next call that cannot show one, such as the call
            // from onResume.
            if ((interstitialCanShow || mandatoryInterstitial) && mopubInterstitial != null && mopubInterstitial.isReady()) {
                interstitialCanShow = false;
                mandatoryInterstitial = false;
                trace("Show Interstitial");
                mopubInterstitial.show();
            } else {
                if (isInterstitialShownOnExit) {
                    isInterstitialShownOnExit = false;
                    activity.finish();
                }
            }
        }

        @Override
        public void onShowInterstitialOnExit() {
            debug();
            // Set before the mandatory request, so a missing ad leads straight to
            // activity.finish() in onShowInterstitial.
            isInterstitialShownOnExit = true;
            onShowMandatoryInterstitial();
        }

        @Override
        public void onShowMandatoryInterstitial() {
            debug();
            mandatoryInterstitial = true;
            onShowInterstitial();
        }

        @Override
        public void onNewScene() {
            debug();
            onShowInterstitial();
        }

        @Override
        public void onPauseScene() {
            debug();
            onShowInterstitial();
        }

        @Override
        public void onResumeScene() {
            debug();
        }

        @Override
        public void onApplicationInactive() {
            debug();
            onShowInterstitial();
        }

        @Override
        public void onSetInterstitialListener() {
            debug();
            // If an ad has already loaded, the report goes out at once; otherwise it waits for the
            // next load.
            setInterstitialListener = true;
            if (InterstitialWrapper.interstitialLoaded)
                onInterstitialLoaded();
        }

        @Override
        public void onInterstitialLoaded() {
            // Clears the request, so one onSetInterstitialListener call yields at most one loaded
            // report.
            if (setInterstitialListener) {
                setInterstitialListener = false;
                for (InterstitialListener interstitialListener : Event.getInterstitialListeners()) {
                    interstitialListener.onInterstitialLoaded();
                }
                sendToUnity(AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_LOADED_METHOD, "");
            }
        }

        @Override
        public void onInterstitialFailed() {
            // Leaves the request set, so every failure is reported until a load succeeds.
            if (setInterstitialListener) {
                for (InterstitialListener interstitialListener : Event.getInterstitialListeners()) {
                    interstitialListener.onInterstitialFailed();
                }
                sendToUnity(AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_FAILED_METHOD, "");
            }
        }

        private void sendToUnity(String method, String message) {
            debug("Call Unity method '" + method + "' with message '" + message + "'");
            // UnityPlayer is looked up by reflection. If the class or method is missing, the
            // exception is logged and nothing is sent.
            try {
                Class<?> unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
                Method unitySendMessage = unityPlayer.getMethod("UnitySendMessage", String.class, String.class, String.class);
                unitySendMessage.invoke(null, AMMOB_INTERSTITIAL_GAMEOBJECT, method, message);
            } catch (Exception e) {
                err(e);
            }
        }
    }

    private static MoPubInterstitial.InterstitialAdListener interstitialAdListener = new MoPubInterstitial.InterstitialAdListener() {
        private Timer interstitialReloadTimer;

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            debug();
            interstitialLoaded = true;
            wrapperListener.onInterstitialLoaded();
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            debug();
            wrapperListener.onInterstitialFailed();
            // At most one retry is pending at a time. Failures while it waits are still reported
            // but schedule nothing more.
            if (interstitialReloadTimer == null) {
                interstitialReloadTimer = new Timer("interstitialReloadTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the Timer's own thread, so the load is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loadMopubInterstitialAd();
                            }
                        });
                        // Clearing the field lets the next failure schedule a new retry.
                        interstitialReloadTimer.cancel();
                        interstitialReloadTimer = null;
                    }
                };
                interstitialReloadTimer.schedule(timerTask, MOPUB_INTERSTITIAL_FAILLOAD_REFRESH_RATE);
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            debug();
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            debug();
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            debug();
            loadMopubInterstitialAd();
        }
    };

    /**
     * Runs its body only once per process, so later activities reuse the same interstitial and the
     * listener is not added to Event's lists twice.
     */
    public static void onCreate(Activity activity) {
        if (mopubInterstitial == null) {
            wrapperListener = new WrapperListener();
            Event.addShowInterstitialListener(wrapperListener);
            Event.addUnityAppListener(wrapperListener);
            String mopubAdUnitInterstitialId = getRequiredStringMetaDataFromManifest(activity, INTERSTITIAL_AD_ID, MOPUB_AD_UNIT_ID_LENGTH);
            mopubInterstitial = new MoPubInterstitial(activity, mopubAdUnitInterstitialId);
            mopubInterstitial.setInterstitialAdListener(interstitialAdListener);
            loadMopubInterstitialAd();
        }
    }

    public static void onResume(Activity activity) {
        InterstitialWrapper.activity = activity;

        // Restores the state from before the pause; if the cooldown had not finished, it restarts
        // with the time left.
        interstitialCanShow = interstitialCanShowMemory;
        if (!interstitialCanShow) {
            startInterstitialCanShowTimer(interstitialCanShowTimerMillisUntilFinished);
        }

        // Attempts a show on each resume, or completes a pending exit request; this is skipped
        // until onCreate has run.
        if (wrapperListener != null) {
            wrapperListener.onShowInterstitial();
        }
    }

    public static void onPause(Activity activity) {
        stopInterstitialCanShowTimer();
        // Saved before clearing, so no ad shows while paused but the earned permission survives
        // the pause.
        interstitialCanShowMemory = interstitialCanShow;
        interstitialCanShow = false;
    }

    private static void startInterstitialCanShowTimer(long interstitialCanShowTimerMillis) {
        debug("Start for " + interstitialCanShowTimerMillis / 1000L + " seconds");
        stopInterstitialCanShowTimer();
        interstitialCanShowTimer = new CountDownTimer(interstitialCanShowTimerMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                interstitialCanShowTimerMillisUntilFinished = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                trace("InterstitialCanShow");
                interstitialCanShow = true;
                // Resets the time left, so the next cooldown, started on a later onResume after a
                // show, runs the full 60 seconds.
                interstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
                interstitialCanShowTimer = null;
            }
        };
        interstitialCanShowTimer.start();
    }

    private static void stopInterstitialCanShowTimer() {
        if (interstitialCanShowTimer != null) interstitialCanShowTimer.cancel();
    }

    private static void loadMopubInterstitialAd() {
        // Cleared first, so onSetInterstitialListener cannot report the ad that is being replaced.
        interstitialLoaded = false;
        mopubInterstitial.load();
    }
}
