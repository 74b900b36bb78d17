/*
 * Event carrying one Function, stored by the constructor in a public field for the switch-click
 * handler.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.main.data.Function;

public class PublicRecommendSwitchClickEvent {

    public Function function;

    public PublicRecommendSwitchClickEvent(Function function) {
        this.function = function;
    }
}
