/*
 * One-method callback that Event.addSupportListener registers and Event.showSupport calls.
 */
package com.am.events;

public interface SupportListener {
    void onShowSupport();
}
