/*
 * Event that carries a single Function value.
 */
package com.vallezo.android.boox.common.event;

import com.vallezo.android.boox.main.data.Function;

public class FunctionEvent {

    public Function function;

    public FunctionEvent(Function function) {
        this.function = function;
    }
}
