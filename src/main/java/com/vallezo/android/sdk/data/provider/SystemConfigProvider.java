package com.vallezo.android.sdk.data.provider;

import android.content.Context;

import com.vallezo.android.sdk.data.model.v2.SystemKeyValueItem;
import com.vallezo.android.sdk.data.model.v2.SystemKeyValueItem_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Settings kept as key/value rows of the system config database. A key has at most one row;
 * setting it again replaces the value.
 */
public class SystemConfigProvider {

    private static SystemKeyValueItem load(String key) {
        return SQLite.select().from(SystemKeyValueItem.class)
                .where(SystemKeyValueItem_Table.key.eq(key))
                .querySingle();
    }

    /**
     * The stored value, or null when the key was never set.
     */
    public static String getStringValue(Context context, String key) {
        SystemKeyValueItem item = load(key);
        return item == null ? null : item.value;
    }

    public static void setStringValue(Context context, String key, String value) {
        SystemKeyValueItem item = load(key);
        if (item == null) {
            item = new SystemKeyValueItem();
            item.key = key;
        }
        item.value = value;
        item.save();
    }

    /**
     * False when the key was never set.
     */
    public static boolean getBooleanValue(Context context, String key) {
        return Boolean.parseBoolean(getStringValue(context, key));
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        setStringValue(context, key, String.valueOf(value));
    }
}
