package com.vallezo.android.sdk.data.model.v2;

import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `PushFileEvent` table; the columns are those of PushFileEvent_Table.
 */
public class PushFileEvent extends BaseData {
    public String url;
    public String name;
    public String type;
    public String filePath;
    public String md5;

    /**
     * The pushed file's name with its type as extension, unless the name already ends with it.
     */
    public String getFileNameWithExtension() {
        if (type == null || type.isEmpty() || name == null || name.endsWith("." + type)) {
            return name;
        }
        return name + "." + type;
    }
}
