package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.converter.ListGroupConverter;
import com.vallezo.android.sdk.data.converter.ListMemberConverter;
import java.util.Date;
import java.util.List;

/**
 * Stored in the `OnyxGroup` table; the columns are those of OnyxGroup_Table.
 */
public class OnyxGroup extends BaseData {
    public String name;
    public String description;
    public String parentGuid;
    public String creatorId;
    public int status;
    public List<OnyxGroup> children;
    public List<Member> members;
}
