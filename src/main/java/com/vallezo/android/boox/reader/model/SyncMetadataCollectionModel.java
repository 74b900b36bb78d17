/*
 * Links a document to a library by their unique ids and converts that link to and from the SDK
 * MetadataCollection. The collection's uuid becomes the sync unique id. Dates become numeric times
 * on the way in and Date objects on the way out, and status defaults to 0.
 */
package com.vallezo.android.boox.reader.model;

import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.sdk.data.model.MetadataCollection;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.Date;

public class SyncMetadataCollectionModel extends BaseSyncModel {
    /**
     * A fixed tag for collection links; it is not copied to the MetadataCollection.
     */
    public int modeType = 5;
    public String documentUniqueId = null;
    public String libraryUniqueId = null;
    public int status = 0;

    public static SyncMetadataCollectionModel fromMetadataCollection(MetadataCollection collection) {
        SyncMetadataCollectionModel model = new SyncMetadataCollectionModel();
        model.setUniqueId(collection.getUuid());
        model.createdAt = DateTimeUtil.getDateTime(collection.getCreatedAt());
        model.updatedAt = DateTimeUtil.getDateTime(collection.getUpdatedAt());
        model.documentUniqueId = collection.getDocumentUniqueId();
        model.libraryUniqueId = collection.getLibraryUniqueId();
        model.status = collection.getStatus();
        return model;
    }

    public static MetadataCollection toMetadataCollection(SyncMetadataCollectionModel model) {
        MetadataCollection collection = new MetadataCollection();
        collection.setUuid(model.getUniqueId());
        collection.setUpdatedAt(new Date(model.updatedAt));
        collection.setCreatedAt(new Date(model.createdAt));
        collection.setDocumentUniqueId(model.documentUniqueId);
        collection.setLibraryUniqueId(model.libraryUniqueId);
        collection.setStatus(model.status);
        return collection;
    }
}
