package com.vallezo.android.sdk.data.model.v2;

import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `PushTextEvent` table; the columns are those of PushTextEvent_Table.
 */
public class PushTextEvent extends BaseData {
    public String title;
    public String content;
    public boolean hasReaded;
}
