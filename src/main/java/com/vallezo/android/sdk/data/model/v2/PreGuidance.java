/*
 * Holds one reading-guidance entry as a row: its _id, parent id, a nested detail object, a
 * reference with its chapter ids, categories, an ordinal and a status. All are public fields
 * without logic.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.converter.ListStringConverter;
import com.vallezo.android.sdk.data.converter.PreGuidanceDetailConverter;
import java.util.Date;
import java.util.List;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `PreGuidance` table; the columns are those of PreGuidance_Table.
 */
public class PreGuidance extends BaseData {
    public String _id;
    public String parent;
    public PreGuidanceDetail child;
    public String ref;
    public List<String> refChapters;
    public List<String> category;
    public int ordinal;
    public int status;
}
