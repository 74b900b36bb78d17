/*
 * Holds one sync-style flag that starts as true; its setter returns this, so calls can be chained.
 */
package com.vallezo.android.sdk.data.model;

public class MetadataExtraInfo {
    private boolean syncStyle = true;
    public boolean isSyncStyle() {
        return syncStyle;
    }

    public MetadataExtraInfo setSyncStyle(boolean syncStyle) {
        this.syncStyle = syncStyle;
        return this;
    }
}
