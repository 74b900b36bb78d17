package com.vallezo.android.sdk.data.model.v2;

import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `PushNotification` table; the columns are those of PushNotification_Table.
 */
public class PushNotification extends BaseData {
    public String _id;
    public String productId;
    public String title;
    public String content;
    public String type;
    public int status;
    public boolean isReaded;
}
