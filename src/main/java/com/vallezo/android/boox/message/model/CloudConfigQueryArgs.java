/*
 * Query arguments extended with a key string; setKey returns this so it can be chained with other
 * setters.
 */
package com.vallezo.android.boox.message.model;

import com.vallezo.android.boox.note.common.QueryArgs;

public class CloudConfigQueryArgs extends QueryArgs {

    private String key;

    public String getKey() {
        return key;
    }

    public CloudConfigQueryArgs setKey(String key) {
        this.key = key;
        return this;
    }
}
