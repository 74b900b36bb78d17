package com.vallezo.android.sdk.data.model.v2;

import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `DeviceBind` table; the columns are those of DeviceBind_Table.
 */
public class DeviceBind extends BaseData {
    public String _id;
    public String model;
    public String mac;
    public String installationId;
    public String tag;
}
