/*
 * Event pairing a Function with a count held as a long; both are set once by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.main.data.Function;

public class MultiSelectCountEvent {
    public Function function;
    public long count;

    public MultiSelectCountEvent(Function function,long count) {
        this.function = function;
        this.count = count;
    }
}
