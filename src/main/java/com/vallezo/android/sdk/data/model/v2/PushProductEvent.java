package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.converter.CloudLibraryConverter;
import com.vallezo.android.sdk.data.converter.CloudMetadataConverter;
import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `PushProductEvent` table; the columns are those of PushProductEvent_Table.
 */
public class PushProductEvent extends BaseData {
    public CloudLibrary library;
    public CloudMetadata metadata;

    /**
     * The pushed document's name with its type as extension, unless the name already ends with it.
     */
    public String getFileNameWithExtension() {
        if (metadata == null) {
            return null;
        }
        String name = metadata.getName();
        String type = metadata.getType();
        if (type == null || type.isEmpty() || name == null || name.endsWith("." + type)) {
            return name;
        }
        return name + "." + type;
    }
}
