/*
 * One-method callback, registered through Event.addCrossPromoListener and called by
 * Event.showCrosspromo.
 */
package com.am.events;

public interface CrossPromoListener {
    void onShowCrosspromo();
}
