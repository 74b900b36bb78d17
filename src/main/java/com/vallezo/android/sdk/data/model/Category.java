package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.converter.ListCategoryConverter;
import java.util.Date;
import java.util.List;

/**
 * Stored in the `Category` table; the columns are those of Category_Table.
 */
public class Category extends BaseData {
    public String name;
    public String value;
    public long count;
    public String parentGuid;
    public List<Category> children;
}
