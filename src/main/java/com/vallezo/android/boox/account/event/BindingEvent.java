/*
 * Event value pairing an integer binding type with a boolean status. Both are set once in the
 * constructor, and the class has no setters.
 */
package com.vallezo.android.boox.account.event;

public class BindingEvent {
    private boolean bindingStatus;
    private int bindingType;

    public BindingEvent(int bindingType, boolean status) {
        this.bindingType = bindingType;
        bindingStatus = status;
    }

    public int getBindingType() {
        return bindingType;
    }

    public boolean isBindingStatus() {
        return bindingStatus;
    }
}
