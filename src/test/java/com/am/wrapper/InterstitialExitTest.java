/*
 * Checks that the mandatory and on-exit requests show a ready interstitial although the cooldown
 * has just begun, and what exit does with and without a ready ad. The second activity is cut off
 * from the network after setup, so it still shows the ad loaded before but has none left for the
 * exit request.
 */
package com.am.wrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.am.events.Event;
import com.am.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialExitTest {

    private static void assertShown(int count) {
        assertEquals(count, ShadowDialog.getShownDialogs().size());
    }

    private static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mandatoryAndOnExitShowAReadyAdInsideTheCooldown() {
        ActivityController<ExampleActivity> first = Robolectric.buildActivity(ExampleActivity.class).setup();
        Event.showMandatoryInterstitial();
        assertShown(1);
        closeAd();
        // Two loads by now: one from setup and a second by the time the ad has closed.
        assertEquals(2, ShadowLog.getLogsForTag("MoPub").stream()
                .filter(log -> log.msg.startsWith("Interstitial") && log.msg.endsWith("loaded")).count());

        Event.showInterstitialOnExit();
        assertShown(2);
        // While the exit ad is open the activity keeps running; it finishes only after the ad
        // closes and the activity resumes.
        assertFalse(first.get().isFinishing());
        closeAd();
        first.pause().resume();
        assertTrue(first.get().isFinishing());

        ActivityController<ExampleActivity> second = Robolectric.buildActivity(ExampleActivity.class).setup();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) second.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cut after setup, so the ad loaded then is still ready, but the reload after it closes
        // fails.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        Event.showMandatoryInterstitial();
        assertShown(3);
        closeAd();
        Event.showInterstitialOnExit();
        // No ready ad, so no dialog opens and the activity finishes at once.
        assertShown(3);
        assertTrue(second.get().isFinishing());
    }
}
