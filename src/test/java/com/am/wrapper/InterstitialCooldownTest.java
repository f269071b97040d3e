/*
 * Times interstitial shows against a cooldown counted on the main-looper clock, with shown dialogs
 * standing for shown ads. The cooldown ends between 59 and 61 s of resumed time, since a request
 * at 59 s is refused and one at 61 s shows.
 */
package com.am.wrapper;

import android.os.Looper;

import com.am.events.Event;
import com.am.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCooldownTest {

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertShown(int count) {
        assertEquals(count, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsOnlyOnceTheResumedCooldownHasPassed() {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        idleFor(59);
        Event.showInterstitial();
        assertShown(0);

        idleFor(2);
        // resumeScene past the cooldown shows nothing, while showInterstitial just after does.
        Event.resumeScene();
        assertShown(0);
        Event.showInterstitial();
        assertShown(1);
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the posted dismissal work without moving the clock, so newScene meets a cooldown
        // that has just restarted.
        idleFor(0);
        Event.newScene();
        assertShown(1);

        // A real interstitial covers the activity, which is paused and resumed around it; the
        // cooldown starts again from there, and a pause keeps the time that is left.
        controller.pause().resume();
        idleFor(30);
        controller.pause();
        idleFor(600);
        controller.resume();
        // 30 s plus 28 s resumed makes 58 s, so the 600 s paused do not count and pauseScene is
        // refused; 3 s more gives 61 s.
        idleFor(28);
        Event.pauseScene();
        assertShown(1);
        idleFor(3);
        Event.applicationInactive();
        assertShown(2);
    }
}
