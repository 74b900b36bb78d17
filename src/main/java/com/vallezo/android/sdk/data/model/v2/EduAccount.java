package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.converter.ListStringConverter;
import java.util.Date;
import java.util.List;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `EduAccount` table; the columns are those of EduAccount_Table.
 */
public class EduAccount extends BaseData {
    public String _id;
    public String name;
    public String orgName;
    public List<String> groups;
    public String token;
    public long tokenExpiresIn;
    public String phone;
    public String info;
    public String library;
}
