/*
 * Records pull and push flags and their dates, with setters that return this for chaining.
 */
package com.vallezo.android.boox.note.data.sync;

import java.util.Date;

public class SyncStatusBean {

    private boolean pulled;
    private boolean pushed;

    private Date pullAt;
    private Date pushAt;

    public Date getPullAt() {
        return pullAt;
    }

    public Date getPushAt() {
        return pushAt;
    }

    /**
     * Depends only on the flags, so a pull or push date set without its flag does not count.
     */
    public boolean hasSynced() {
        return pulled || pushed;
    }

    public boolean isPulled() {
        return pulled;
    }

    public boolean isPushed() {
        return pushed;
    }

    public SyncStatusBean setPullAt(Date pullAt) {
        this.pullAt = pullAt;
        return this;
    }

    public SyncStatusBean setPulled(boolean pulled) {
        this.pulled = pulled;
        return this;
    }

    public SyncStatusBean setPushAt(Date pushAt) {
        this.pushAt = pushAt;
        return this;
    }

    public SyncStatusBean setPushed(boolean pushed) {
        this.pushed = pushed;
        return this;
    }
}
