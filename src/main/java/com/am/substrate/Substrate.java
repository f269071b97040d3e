package com.am.substrate;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The activity's one ad area: a FrameLayout laid over the game's view in the content frame, at the
 * bottom centre and sized to its content.
 */
public class Substrate {
    /**
     * Marks the area in the content frame, so a later Substrate of the same activity finds it
     * instead of adding a second one.
     */
    private static final String AD_VIEW_GROUP_TAG = "com.am.substrate.adViewGroup";

    private final FrameLayout adViewGroup;

    public Substrate(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches content and all its descendants. A view with this tag that is not a FrameLayout
        // throws ClassCastException here.
        FrameLayout found = content.findViewWithTag(AD_VIEW_GROUP_TAG);
        if (found == null) {
            found = new FrameLayout(activity);
            found.setTag(AD_VIEW_GROUP_TAG);
            // It is added after the game's view, so it is drawn over it. Wrapping its content
            // leaves the rest of the screen uncovered.
            content.addView(found, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        adViewGroup = found;
    }

    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }
}
