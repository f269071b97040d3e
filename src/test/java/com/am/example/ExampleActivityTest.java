/*
 * Checks that a set-up ExampleActivity ends with one ad area in its content frame, holding one
 * banner view that has loaded.
 */
package com.am.example;

import android.view.ViewGroup;

import com.am.substrate.Substrate;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void resumedActivityShowsTheLoadedBannerInItsAdArea() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Finds the area by its tag instead of adding a new one, which is why content still has a
        // single child.
        ViewGroup adArea = new Substrate(activity).getAdViewGroup();
        assertEquals(1, content.getChildCount());
        assertSame(content.getChildAt(0), adArea);
        assertEquals(1, adArea.getChildCount());
        assertTrue(adArea.getChildAt(0) instanceof MoPubView);
        // The stand-in adds its placeholder only on a loaded banner.
        assertEquals(1, ((MoPubView) adArea.getChildAt(0)).getChildCount());
    }
}
