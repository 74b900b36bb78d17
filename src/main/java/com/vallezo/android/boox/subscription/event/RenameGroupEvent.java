/*
 * Chainable event holding a name, a feed id and an int source type; each setter returns this, and
 * any field left unset stays null or zero.
 */
package com.vallezo.android.boox.subscription.event;

public class RenameGroupEvent {

    public String name;
    public String feedId;
    public int sourceType;

    public RenameGroupEvent setName(String name) {
        this.name = name;
        return this;
    }

    public RenameGroupEvent setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public RenameGroupEvent setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
