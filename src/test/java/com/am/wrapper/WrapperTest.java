/*
 * Checks two things Wrapper does: reading ad unit IDs from manifest meta-data, and adding visible
 * time to the usage total that Usage keeps in SharedPreferences. The usage test drives
 * ExampleActivity through start, stop and restart while moving the main-looper clock, which
 * SystemClock.elapsedRealtime follows under Robolectric.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.am.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {

    @Test
    public void adUnitIdsAreReadFromTheManifest() {
        // Not set up: reading meta-data needs only the activity as a context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        assertEquals("exampleInterstitialAdUnitId00001", Wrapper.getRequiredStringMetaDataFromManifest(
                activity, Wrapper.INTERSTITIAL_AD_ID, Wrapper.MOPUB_AD_UNIT_ID_LENGTH));
        // A missing key, or a length the value does not fit, throws in the required lookup and
        // gives null in the optional one.
        assertThrows(IllegalArgumentException.class, () -> Wrapper.getRequiredStringMetaDataFromManifest(
                activity, "com.am.mopub.missing", Wrapper.MOPUB_AD_UNIT_ID_LENGTH));
        assertThrows(IllegalArgumentException.class, () -> Wrapper.getRequiredStringMetaDataFromManifest(
                activity, Wrapper.STANDARD_AD_ID, 31));
        assertNull(Wrapper.getOptionalStringMetaDataFromManifest(
                activity, "com.am.mopub.missing", Wrapper.MOPUB_AD_UNIT_ID_LENGTH));
        assertNull(Wrapper.getOptionalStringMetaDataFromManifest(activity, Wrapper.STANDARD_AD_ID, 31));
    }

    @Test
    public void eachStartAndStopAddsItsTimeToTheUsageTotal() {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop();
        // 100 s stopped; the bounds on the total show this gap is not counted, since 5 s plus 3 s
        // is 8000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().stop();

        // 5 s and 3 s visible; the lifecycle steps themselves take a few ms of the looper's clock.
        long total = controller.get().getSharedPreferences("com.am.analytics.Usage", Context.MODE_PRIVATE)
                .getLong("usageTime", 0L);
        assertTrue(String.valueOf(total), total >= 8000L && total < 9000L);
    }
}
