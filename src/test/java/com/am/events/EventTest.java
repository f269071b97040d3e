/*
 * Tests Event's static dispatch with a Recorder that implements six listener kinds and appends a
 * name to calls for each listener call. The first test registers recorders through add and remove,
 * fires every entry point with callAll and compares the recorded order. The second sets an
 * activity with Event.set so the same calls open test dialogs instead, and the third samples the
 * update timings. Event keeps its mode between calls, so the @After step sets it back to null and
 * each test starts in listener mode.
 */
package com.am.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    /**
     * Shared by every Recorder of this instance; JUnit makes a new instance for each test, so it
     * starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records each listener call by name. */
    private class Recorder implements CrossPromoListener, DisableAdsListener, ShowInterstitialListener,
            RateListener, SupportListener, UnityAppListener {
        public void onShowCrosspromo() { calls.add("crosspromo"); }
        public void onDisableAds() { calls.add("disableAds"); }
        public void onShowInterstitial() { calls.add("interstitial"); }
        public void onShowInterstitialOnExit() { calls.add("onExit"); }
        public void onShowMandatoryInterstitial() { calls.add("mandatory"); }
        public void onRateApp() { calls.add("rate"); }
        public void onShowSupport() { calls.add("support"); }
        public void onNewScene() { calls.add("newScene"); }
        public void onPauseScene() { calls.add("pauseScene"); }
        public void onResumeScene() { calls.add("resumeScene"); }
        public void onApplicationInactive() { calls.add("inactive"); }
        public void onSetInterstitialListener() { calls.add("setInterstitialListener"); }
    }

    /**
     * Registers one recorder under all six kinds it implements; InterstitialListener is left out
     * because Recorder does not implement it.
     */
    private void add(Recorder recorder) {
        Event.addCrossPromoListener(recorder);
        Event.addDisableAdsListener(recorder);
        Event.addShowInterstitialListener(recorder);
        Event.addRateListener(recorder);
        Event.addSupportListener(recorder);
        Event.addUnityAppListener(recorder);
    }

    private void remove(Recorder recorder) {
        Event.removeCrossPromoListener(recorder);
        Event.removeDisableAdsListener(recorder);
        Event.removeShowInterstitialListener(recorder);
        Event.removeRateListener(recorder);
        Event.removeSupportListener(recorder);
        Event.removeUnityAppListener(recorder);
    }

    /**
     * Sixteen calls in all, matching the sixteen dialogs counted in dialog mode; this order is the
     * order expected in calls.
     */
    private void callAll() {
        Event.showCrosspromo();
        Event.disableAds();
        Event.rateApp();
        Event.showSupport();
        Event.newScene();
        Event.newSceneEvent();
        Event.pauseScene();
        Event.pauseSceneEvent();
        Event.resumeScene();
        Event.resumeSceneEvent();
        Event.applicationInactive();
        Event.applicationInactiveEvent();
        Event.showInterstitial();
        Event.showInterstitialOnExit();
        Event.showMandatoryInterstitial();
        assertTrue(Event.setInterstitialListener());
    }

    @After
    public void listenerMode() {
        Event.set(null);
    }

    @Test
    public void eachCallReachesEachRegistrationOfItsListenerKind() {
        Recorder twice = new Recorder();
        Recorder removed = new Recorder();
        // Added twice, so every call reaches it twice and the expected list doubles each name.
        add(twice);
        add(twice);
        // Registering null must leave every later call working.
        add(null);
        // The removed recorder writes to the same list, so any call that still reached it would
        // add extra names.
        add(removed);
        remove(removed);

        callAll();

        List<String> expected = new ArrayList<>();
        // Scene and inactive names appear twice here because each has two entry points; with the
        // doubled registration, newScene is expected four times among the 32 entries.
        for (String call : List.of("crosspromo", "disableAds", "rate", "support", "newScene", "newScene",
                "pauseScene", "pauseScene", "resumeScene", "resumeScene", "inactive", "inactive",
                "interstitial", "onExit", "mandatory", "setInterstitialListener")) {
            expected.add(call);
            expected.add(call);
        }
        assertEquals(expected, calls);
    }

    @Test
    public void withAContextEachCallShowsATestDialogInsteadOfListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        add(new Recorder());

        Event.set(activity);
        callAll();
        // In dialog mode no listener runs; each of the sixteen calls opens its own dialog, and the
        // latest is the one from setInterstitialListener.
        assertTrue(calls.isEmpty());
        assertEquals(16, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set interstitial listener call test", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("ОК", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // A button click's dismissal is posted to the main looper, so the dialog closes only once
        // the looper is idled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // With false the same activity gives listener mode again: rateApp reaches the recorder and
        // shows no dialog.
        Event.set(activity, false);
        ShadowDialog.reset();
        Event.rateApp();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("rate"), calls);

        // With true, dialogs return and the recorder's list stays at its single entry.
        Event.set(activity, true);
        Event.rateApp();
        assertEquals("Rate application call test",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(List.of("rate"), calls);
    }

    @Test
    public void updateTimingsAreWholeSecondsFromSevenToThirteen() {
        Set<Integer> seen = new HashSet<>();
        // 900 samples over three getters; the set must equal exactly 7 to 13, so a value outside
        // that range, or one never drawn, fails.
        for (int i = 0; i < 300; i++) {
            seen.add(Event.getCheckingForUpdateTime());
            seen.add(Event.getDownloadingTime());
            seen.add(Event.getInstallingTime());
        }
        assertEquals(Set.of(7, 8, 9, 10, 11, 12, 13), seen);
    }
}
