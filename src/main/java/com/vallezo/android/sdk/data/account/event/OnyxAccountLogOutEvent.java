/*
 * Signals a logout; popFragment stays false unless it is passed to the second constructor.
 */
package com.vallezo.android.sdk.data.account.event;

public class OnyxAccountLogOutEvent {
    public boolean popFragment;

    public OnyxAccountLogOutEvent() {
    }

    public OnyxAccountLogOutEvent(boolean popFragment) {
        this.popFragment = popFragment;
    }
}
