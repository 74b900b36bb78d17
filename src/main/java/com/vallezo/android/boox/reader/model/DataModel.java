/*
 * Wraps a sync record for display. The unique id and update date come from the record, and the
 * other getters return neutral defaults (empty strings, zero size, not a library) that subclasses
 * override for each record kind.
 */
package com.vallezo.android.boox.reader.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.note.model.BaseSyncModel;

import java.util.Date;

public class DataModel<T extends BaseSyncModel> {
    private final T item;

    public DataModel(T item) {
        this.item = item;
    }

    /**
     * These properties are excluded from fastjson serialisation and deserialisation. The getters
     * further down that lack the annotation remain visible to it.
     */
    @JSONField(serialize = false, deserialize = false)
    public T getItem() {
        return item;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getTitle() {
        // The title is whatever getName yields, so a subclass override of getName also changes the
        // title.
        return getName();
    }

    @JSONField(serialize = false, deserialize = false)
    public String getUniqueId() {
        return getItem().getUniqueId();
    }

    @JSONField(serialize = false, deserialize = false)
    public Date getUpdatedAtDate() {
        return getItem().getUpdatedAtDate();
    }


    public boolean isLibraryModel() {
        return false;
    }

    public String getCoverUrl() {
        return "";
    }

    @JSONField(serialize = false, deserialize = false)
    public String getName() {
        return "";
    }

    public long getSize() {
        return 0;
    }

    public String getFormat() {
        return "";
    }

    public String getAuthor() {
        return "";
    }

    public String getProgress() {
        return "";
    }
}
