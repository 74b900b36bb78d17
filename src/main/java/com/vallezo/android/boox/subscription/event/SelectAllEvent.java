/*
 * Event carrying one Function, set by the constructor and read from its public field.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.main.data.Function;

public class SelectAllEvent {

    public Function function;
    public SelectAllEvent(Function function) {
        this.function = function;
    }
}
