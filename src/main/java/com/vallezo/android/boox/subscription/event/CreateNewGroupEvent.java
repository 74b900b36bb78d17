/*
 * Event carrying only an int source type, set by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

public class CreateNewGroupEvent {

    public int sourceType;

    public CreateNewGroupEvent(int sourceType) {
        this.sourceType = sourceType;
    }
}
