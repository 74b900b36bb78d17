/*
 * Event pairing the Feed to rename with the new name string, both stored as given by the
 * constructor.
 */
package com.vallezo.android.boox.subscription.event;

import com.vallezo.android.boox.subscription.model.Feed;

public class RenameOnyxFeedEvent {

    public Feed renameModel;
    public String newName;

    public RenameOnyxFeedEvent(Feed renameModel, String newName) {
        this.renameModel = renameModel;
        this.newName = newName;
    }
}
