/*
 * Follows the lifecycle order Android uses when one activity replaces another, and checks that a
 * single banner view is moved between their ad areas rather than a new one being made.
 */
package com.am.wrapper;

import android.view.ViewGroup;

import com.am.example.ExampleActivity;
import com.am.substrate.Substrate;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BannerWrapperTest {

    @Test
    public void theOneBannerMovesIntoEachStartedActivity() {
        ActivityController<ExampleActivity> first = Robolectric.buildActivity(ExampleActivity.class).setup();
        ViewGroup firstArea = new Substrate(first.get()).getAdViewGroup();
        MoPubView banner = (MoPubView) firstArea.getChildAt(0);

        // The first activity pauses, the second starts and resumes, and only then does the first
        // stop, so the banner must leave an area whose activity is still alive.
        first.pause();
        ActivityController<ExampleActivity> second = Robolectric.buildActivity(ExampleActivity.class).setup();
        first.stop();
        ViewGroup secondArea = new Substrate(second.get()).getAdViewGroup();

        assertEquals(0, firstArea.getChildCount());
        assertEquals(1, secondArea.getChildCount());
        assertSame(banner, secondArea.getChildAt(0));
        // One load log in total shows the banner was loaded once, not again for the second
        // activity.
        assertEquals(1, ShadowLog.getLogsForTag("MoPub").stream()
                .filter(log -> log.msg.startsWith("Banner") && log.msg.endsWith("loaded")).count());

        second.pause();
        // Going back moves the same view home again.
        first.restart().resume();
        assertSame(banner, firstArea.getChildAt(0));
        assertEquals(0, secondArea.getChildCount());
    }
}
