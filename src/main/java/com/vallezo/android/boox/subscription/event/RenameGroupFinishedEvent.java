/*
 * Chainable event with the same three fields as RenameGroupEvent: name, feed id and source type;
 * setters return this, and any field left unset keeps its default.
 */
package com.vallezo.android.boox.subscription.event;

public class RenameGroupFinishedEvent {

    public String name;
    public String feedId;
    public int sourceType;

    public RenameGroupFinishedEvent setName(String name) {
        this.name = name;
        return this;
    }

    public RenameGroupFinishedEvent setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public RenameGroupFinishedEvent setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
