/*
 * Has no fields, so the event's type alone is the signal receivers react to.
 */
package com.vallezo.android.boox.account.event;

public class UpdateAccountEvent {
    public UpdateAccountEvent() {
    }
}
