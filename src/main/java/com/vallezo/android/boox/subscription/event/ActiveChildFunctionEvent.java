/*
 * Event that carries one Function, set by the constructor and read directly from its public field.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.main.data.Function;

public class ActiveChildFunctionEvent {

    public Function function;

    public ActiveChildFunctionEvent(Function function) {
        this.function = function;
    }
}
