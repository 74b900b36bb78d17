/*
 * Chainable event holding a Feed and an int sourType; each setter returns this, and a sourType
 * never set stays at zero.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class NewGroupCreatedEvent {

    public Feed model;
    public int sourType;

    public NewGroupCreatedEvent setModel(Feed model) {
        this.model = model;
        return this;
    }

    public NewGroupCreatedEvent setSourType(int sourType) {
        this.sourType = sourType;
        return this;
    }
}
