/*
 * Event pairing a Function with an enter flag, both set by the constructor and read directly.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.main.data.Function;

public class MultiSelectEvent {
    public Function function;
    public boolean enter;

    public MultiSelectEvent(Function function,boolean enter) {
        this.function = function;
        this.enter = enter;
    }
}
