/*
 * One-method callback that Event.addRateListener registers and Event.rateApp calls.
 */
package com.am.events;

public interface RateListener {
    void onRateApp();
}
