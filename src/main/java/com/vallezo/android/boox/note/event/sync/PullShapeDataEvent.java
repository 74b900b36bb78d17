/*
 * Event carrying two id lists: the pull list set at construction, and a delete list that stays
 * null unless setPullDeleteShapeIdList, which returns this, is called.
 */
package com.vallezo.android.boox.note.event.sync;

import java.util.List;

public class PullShapeDataEvent {
    private List<String> pullShapeIdList;
    private List<String> pullDeleteShapeIdList;

    public PullShapeDataEvent(final List<String> pullShapeIdList) {
        this.pullShapeIdList = pullShapeIdList;
    }

    /**
     * Returns null when the setter was never called, so callers must check before iterating.
     */
    public List<String> getPullDeleteShapeIdList() {
        return pullDeleteShapeIdList;
    }

    public List<String> getPullShapeIdList() {
        return pullShapeIdList;
    }

    public PullShapeDataEvent setPullDeleteShapeIdList(final List<String> pullDeleteShapeIdList) {
        this.pullDeleteShapeIdList = pullDeleteShapeIdList;
        return this;
    }

}
