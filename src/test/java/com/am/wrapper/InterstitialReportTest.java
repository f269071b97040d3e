/*
 * Checks how interstitial load results reach the game: each goes to the InterstitialListener added
 * here and, through UnityPlayer, to the game object recorded in the Unity log. A result is
 * reported in answer to setInterstitialListener, and loads in between stay unreported. Network
 * loss and return are set through the shadow ConnectivityManager.
 */
package com.am.wrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.am.events.Event;
import com.am.events.InterstitialListener;
import com.am.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialReportTest {

    /**
     * Results in the order the listener got them.
     */
    private final List<String> reports = new ArrayList<>();

    /** What reached the Unity stand-in, in order. */
    private List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (LogItem log : ShadowLog.getLogsForTag("Unity")) messages.add(log.msg);
        return messages;
    }

    /**
     * Sleeps in real time, not on the looper clock, then runs what was posted meanwhile; the
     * assertions after it rely on the retried load having come within 11 s.
     */
    private static void waitForReload() throws InterruptedException {
        Thread.sleep(11000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAndFailuresReachTheGameOncePerSetInterstitialListener() throws InterruptedException {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        Event.addInterstitialListener(new InterstitialListener() {
            public void onInterstitialLoaded() { reports.add("loaded"); }
            public void onInterstitialFailed() { reports.add("failed"); }
        });
        String loaded = "AMMobInterstitialGameObject.onInterstitialLoaded()";
        String failed = "AMMobInterstitialGameObject.onInterstitialFailed()";

        // The ad loaded at setup, so the first request is answered at once with loaded.
        Event.setInterstitialListener();
        assertEquals(List.of("loaded"), reports);
        assertEquals(List.of(loaded), unityMessages());

        // A load after the report is not reported until the game asks again.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        Event.showMandatoryInterstitial();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), reports);

        // The ad closed with no network, so nothing is ready: this request gets no answer until a
        // retried load fails.
        Event.setInterstitialListener();
        assertEquals(List.of("loaded"), reports);
        waitForReload();
        assertEquals(List.of("loaded", "failed"), reports);
        assertEquals(List.of(loaded, failed), unityMessages());

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        // With the network back, a retry loads and is reported without a new request.
        waitForReload();
        assertEquals(List.of("loaded", "failed", "loaded"), reports);
        assertEquals(List.of(loaded, failed, loaded), unityMessages());
    }
}
