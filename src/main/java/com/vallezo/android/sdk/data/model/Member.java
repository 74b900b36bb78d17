package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.converter.AccountConverter;
import java.util.Date;

/**
 * Stored in the `Member` table; the columns are those of Member_Table.
 */
public class Member extends BaseData {
    public OnyxAccount account;
    public String groupNickname;
    public int role;
}
