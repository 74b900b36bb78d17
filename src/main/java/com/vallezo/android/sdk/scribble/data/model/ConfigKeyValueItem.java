/*
 * Persistable key/value row whose value is always kept as text: create stores any object as its
 * String.valueOf form, and parseLong reads such text back as a number.
 */
package com.vallezo.android.sdk.scribble.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ConfigKeyValueItem extends BaseModel {

    public static final int INVALID_ID = -1;
    private long id = INVALID_ID;

    public String key;

    public String value;

    public static ConfigKeyValueItem create(final String key, final Object value) {
        ConfigKeyValueItem item = new ConfigKeyValueItem();
        item.key = key;
        // A null value becomes the four-letter text "null", never a null field.
        item.value = String.valueOf(value);
        return item;
    }

    public static long parseLong(String value) {
        // -1 is the fallback when parsing fails, e.g. "12" gives 12 but "1.5" or null gives -1, so
        // a stored "-1" and a failure look the same.
        long ret = -1;
        try {
            ret = Long.parseLong(value);
        } catch (Exception e) {
        }
        return ret;
    }

    public long getId() {
        return id;
    }

    public boolean hasValidId() {
        return id > INVALID_ID;
    }

    public void setId(long id) {
        this.id = id;
    }
}
