/*
 * Describes one cloud library group as a row: its _id, name, parent id, child groups, ancestor
 * ids, owning library and a numeric type id. All are public fields with no logic.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.converter.ListCloudGroupConverter;
import com.vallezo.android.sdk.data.converter.ListStringConverter;
import java.util.Date;
import java.util.List;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `CloudGroup` table; the columns are those of CloudGroup_Table.
 */
public class CloudGroup extends BaseData {
    public String _id;
    public String name;
    public String parent;
    public List<CloudGroup> children;
    public List<String> ancestors;
    public String library;
    public int uniqueTypeId;
}
