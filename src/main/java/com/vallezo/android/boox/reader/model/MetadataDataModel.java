/*
 * Adapts a document metadata record for display, reading its name, cover, size, author, progress
 * and format from the record.
 */
package com.vallezo.android.boox.reader.model;

import com.vallezo.android.sdk.data.model.ExtensionMap;
import com.vallezo.android.sdk.utils.StringUtils;

public class MetadataDataModel extends DataModel<SyncMetadataModel> {
    public MetadataDataModel(SyncMetadataModel item) {
        super(item);
    }

    @Override
    public String getName() {
        return getItem().ensureName();
    }

    @Override
    public String getCoverUrl() {
        return getItem().coverUrl;
    }

    @Override
    public long getSize() {
        return getItem().size;
    }

    @Override
    public String getFormat() {
        // The record type is passed through safelyGetStr, upper-cased, and then mapped to an
        // extension by ExtensionMap.
        return ExtensionMap.getExtension(StringUtils.safelyGetStr(getItem().type).toUpperCase());
    }

    @Override
    public String getAuthor() {
        // The author goes through ensureNotNull before it is returned.
        return StringUtils.ensureNotNull(getItem().authors);
    }

    @Override
    public String getProgress() {
        return getItem().getPercentProgress();
    }
}
