/*
 * Carries one library record in sync form and converts it to and from the SDK Library. Unlike the
 * annotation and bookmark models, the library's own id string becomes the sync unique id, set
 * through setUniqueId, and there is no separate document id. Dates become numeric times on the way
 * in and Date objects on the way out.
 */
package com.vallezo.android.boox.reader.model;

import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.sdk.data.model.Library;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.Date;

public class SyncLibraryModel extends BaseSyncModel {
    /**
     * A fixed tag for libraries. syncStatus starts at 1, and fetchSource and status start at 0,
     * until fromLibrary overwrites them.
     */
    public int modeType = 3;
    public String name = null;
    public String description = null;
    public String queryString = null;
    public String extraAttributes = null;
    public String parentUniqueId = null;
    public String storageId;
    public int fetchSource = 0;
    public int encryptionType;
    public String digest;
    public int syncStatus = 1;
    public int status = 0;

    public static SyncLibraryModel fromLibrary(Library library) {
        SyncLibraryModel model = new SyncLibraryModel();
        // Here the id string, not a uuid, is the key. toLibrary writes it back with setIdString,
        // so the id survives a round trip.
        model.setUniqueId(library.getIdString());
        model.createdAt = DateTimeUtil.getDateTime(library.getCreatedAt());
        model.updatedAt = DateTimeUtil.getDateTime(library.getUpdatedAt());
        model.name = library.getName();
        model.description = library.getDescription();
        model.queryString = library.getQueryString();
        model.extraAttributes = library.getExtraAttributes();
        model.parentUniqueId = library.getParentUniqueId();
        model.storageId = library.getStorageId();
        model.fetchSource = library.getFetchSource();
        model.encryptionType = library.getEncryptionType();
        model.digest = library.getDigest();
        model.syncStatus = library.getSyncStatus();
        model.status = library.getStatus();
        return model;
    }

    public static Library toLibrary(SyncLibraryModel model) {
        Library library = new Library();
        library.setIdString(model.getUniqueId());
        library.setUpdatedAt(new Date(model.updatedAt));
        // Both times are read as epoch milliseconds by new Date.
        library.setCreatedAt(new Date(model.createdAt));
        library.setName(model.name);
        library.setDescription(model.description);
        library.setQueryString(model.queryString);
        library.setExtraAttributes(model.extraAttributes);
        library.setParentUniqueId(model.parentUniqueId);
        library.setStorageId(model.storageId);
        library.setFetchSource(model.fetchSource);
        library.setEncryptionType(model.encryptionType);
        library.setDigest(model.digest);
        library.setSyncStatus(model.syncStatus);
        library.setStatus(model.status);
        return library;
    }
}
