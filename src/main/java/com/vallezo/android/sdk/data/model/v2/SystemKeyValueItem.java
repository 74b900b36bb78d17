package com.vallezo.android.sdk.data.model.v2;

import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `SystemKeyValueItem` table; the columns are those of SystemKeyValueItem_Table.
 */
public class SystemKeyValueItem extends BaseData {
    public String key;
    public String value;
}
