/*
 * Static DBFlow reads and writes over the ResourceModel table, filtering on uniqueId, localPath,
 * documentId, type and revisionId. No method keeps state between calls; each builds and runs its
 * own query. loadAndSaveResource links file storage to the table: it places a file in the
 * document's resource directory and records it once per destination path. saveList groups many
 * saves into one transaction on ShapeDatabase, while save catches and logs a single failure.
 */
package com.vallezo.android.sdk.scribble.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel_Table;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceDataProvider {

    /**
     * Returns the row whose uniqueId matches, or null when no row matches.
     */
    @Nullable
    public static ResourceModel load(@NonNull final String uniqueId) {
        return new Select().from(ResourceModel.class).where(ResourceModel_Table.uniqueId.eq(uniqueId)).querySingle();
    }

    /**
     * Builds the destination as the document's resource directory plus the source file name, e.g.
     * source "/sdcard/a.png" gives "<dir>/a.png". If a row already exists for that path, it is
     * reused and no file is copied. Any later source with the same file name therefore maps to
     * that same row. Otherwise the file is copied, then a row is saved with path, type and
     * document id. The ShapeResource is always built from the stored or new model.
     */
    public static ShapeResource loadAndSaveResource(String documentUniqueId, String sourceResourcePath, int resourceType) {
        String resourceDataDir = ResourcePathUtils.getResourceDataDirPath(documentUniqueId);
        String fileName = FileUtils.getFileName(sourceResourcePath);
        String destResourcePath = new StringBuilder(resourceDataDir).append(File.separator).append(fileName).toString();
        ResourceModel resourceModel = loadResourceByPath(destResourcePath);
        if (resourceModel == null) {
            // A source already inside the resource directory (compared case-insensitively) is not
            // copied onto itself.
            if (!StringUtils.startsWithIgnoreCase(sourceResourcePath, resourceDataDir)) {
                FileUtils.copyFile(new File(sourceResourcePath), new File(destResourcePath));
            }
            resourceModel = new ResourceModel();
            resourceModel.setLocalPath(destResourcePath).setType(resourceType).setDocumentId(documentUniqueId);
            resourceModel.save();
        }
        return ResourceModel.createShapeResourceByModel(resourceModel);
    }

    /**
     * Path and type 2 must both match; a row at this path with another type yields null.
     */
    @Nullable
    public static ResourceModel loadAudioResource(@NonNull final String path) {
        return new Select().from(ResourceModel.class)
                .where(ResourceModel_Table.localPath.eq(path))
                .and(ResourceModel_Table.type.eq(2)).querySingle();
    }

    /**
     * Besides rows for the listed documents, also returns every row whose documentId is null.
     */
    public static List<ResourceModel> loadBackupResourceList(final List<String> documentUniqueIds) {
        return new Select().from(ResourceModel.class).where(ResourceModel_Table.documentId.in(documentUniqueIds))
                .or(ResourceModel_Table.documentId.isNull()).queryList();
    }

    public static List<ResourceModel> loadDocAudioResource(String docUniqueId){
        return new Select().from(ResourceModel.class)
                .where(ResourceModel_Table.documentId.eq(docUniqueId))
                .and(ResourceModel_Table.type.eq(2)).queryList();
    }

    /**
     * Keeps only the document's rows that have no revisionId yet.
     */
    public static List<ResourceModel> loadEmptyRevisionResourceList(String parentId){
        return new Select().from(ResourceModel.class)
                .where(ResourceModel_Table.documentId.eq(parentId))
                .and(ResourceModel_Table.revisionId.isNull()).queryList();
    }

    @Nullable
    public static ResourceModel loadFromPath(@NonNull final String path) {
        return new Select().from(ResourceModel.class)
                .where(ResourceModel_Table.localPath.eq(path)).querySingle();
    }

    /**
     * Like the single-argument lookup, but the row must also belong to documentId.
     */
    @Nullable
    public static ResourceModel loadFromPath(@NonNull final String path, String documentId) {
        return new Select().from(ResourceModel.class)
                .where(ResourceModel_Table.localPath.eq(path))
                .and(ResourceModel_Table.documentId.eq(documentId)).querySingle();
    }

    @Nullable
    public static ResourceModel loadImageResource(@NonNull final String path) {
        return new Select().from(ResourceModel.class)
                .where(ResourceModel_Table.localPath.eq(path))
                .and(ResourceModel_Table.type.eq(0)).querySingle();
    }

    /**
     * Same lookup as loadFromPath(String); loadAndSaveResource uses it to test whether a
     * destination path is already recorded.
     */
    public static ResourceModel loadResourceByPath(@NonNull final String path) {
        return new Select().from(ResourceModel.class).where(ResourceModel_Table.localPath.eq(path)).querySingle();
    }

    /**
     * Unfiltered: returns every row in the table.
     */
    public static List<ResourceModel> loadResourceList() {
        return new Select().from(ResourceModel.class).queryList();
    }

    /**
     * A null or empty id list returns a new empty list without querying. Otherwise rows are
     * filtered by uniqueId only.
     */
    public static List<ResourceModel> loadResourceListByIdList(String documentId, final List<String> uniqueIdList) {
        if (CollectionUtils.isNullOrEmpty(uniqueIdList)) {
            return new ArrayList<>();
        }
        return new Select().from(ResourceModel.class).where(ResourceModel_Table.uniqueId.in(uniqueIdList)).queryList();
    }

    /**
     * Deletes every row with this uniqueId; a null id does nothing.
     */
    public static void removeResource(final String uniqueId) {
        if (uniqueId == null) {
            return;
        }
        SQLOperator filter = ResourceModel_Table.uniqueId.eq(uniqueId);
        new Delete().from(ResourceModel.class).where(filter).execute();
    }

    /**
     * Returns null when the source row is missing or FileUtils.isEmpty reports its path empty.
     * Otherwise the row is duplicated for documentUniqueId, and the copy is saved and returned.
     */
    @Nullable
    public static ResourceModel resourceCopy(String documentUniqueId, String resourceUniqueId) {
        ResourceModel dbResource = load(resourceUniqueId);
        if (dbResource == null || FileUtils.isEmpty(dbResource.getPath())) {
            return null;
        }
        ResourceModel copyResource = dbResource.duplicate(documentUniqueId);
        copyResource.save();
        return copyResource;
    }

    /**
     * Errors from the save are logged through Debug.e and not rethrown, so callers cannot tell
     * that it failed.
     */
    public static void save(ResourceModel resourceModel) {
        try {
            resourceModel.save();
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Returns false for a null or empty list. Every save runs inside one transaction. An exception
     * in any save is printed and leads to false; since the success flag was never set, the
     * transaction is not committed.
     */
    public static boolean saveList(final List<ResourceModel> resourceList) {
        if (CollectionUtils.isNullOrEmpty(resourceList)) {
            return false;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (ResourceModel data : resourceList) {
                data.save();
            }
            // Must come after the loop so that only a complete batch is marked successful.
            databaseWrapper.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path once the database was obtained. If getWritableDatabase throws,
            // the wrapper stays null and there is nothing to end.
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
        return false;
    }

    /**
     * Selects only the title and uniqueId columns, so other fields of the returned models are left
     * unset. Rows must also have type 2.
     */
    @Nullable
    public static List<ResourceModel> loadAudioResource(final List<String> resourceUniqueIdList){
        return new Select(ResourceModel_Table.title, ResourceModel_Table.uniqueId).from(ResourceModel.class)
                .where(ResourceModel_Table.type.eq(2)).and(ResourceModel_Table.uniqueId.in(resourceUniqueIdList)).queryList();
    }

    /**
     * Narrows the revision-less rows of documentId to the given uniqueIds.
     */
    public static List<ResourceModel> loadEmptyRevisionResourceList(final List<String> imageIds, final String documentId) {
        return new Select().from(ResourceModel.class).where(ResourceModel_Table.uniqueId.in(imageIds))
                .and(ResourceModel_Table.documentId.eq(documentId))
                .and(ResourceModel_Table.revisionId.isNull()).queryList();
    }
}
