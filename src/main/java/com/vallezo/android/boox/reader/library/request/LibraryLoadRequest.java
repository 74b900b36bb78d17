/*
 * Loads one page of a library listing in which libraries (mode type 3) come before documents (mode
 * type 4), both with status 0, under an optional parent. All matching libraries are loaded, the
 * page offset is applied to them first, and the offset is then reduced by the library count before
 * documents are queried. Documents are filtered by the collection records (mode type 5) that link
 * them to libraries. Results are wrapped as LibraryDataModel and MetadataDataModel, in that order.
 */
package com.vallezo.android.boox.reader.library.request;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.reader.KReaderSyncManager;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.LibraryDataModel;
import com.vallezo.android.boox.reader.model.MetadataDataModel;
import com.vallezo.android.boox.reader.model.SyncLibraryModel;
import com.vallezo.android.boox.reader.model.SyncMetadataCollectionModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import app.reader.library.model.SyncMetadataIdFunction;

import java.util.ArrayList;
import java.util.List;

public class LibraryLoadRequest extends RxBaseRequest<List<DataModel>> {

    private final KReaderSyncManager syncManager;
    private final QueryArgs args;

    public LibraryLoadRequest(KReaderSyncManager syncManager, QueryArgs args) {
        this.syncManager = syncManager;
        this.args = args;
    }

    @Override
    public List<DataModel> execute() throws Exception {
        // Without a sync manager nothing is queried and an empty list comes back.
        if (syncManager == null) {
            return new ArrayList<>();
        }
        List<SyncLibraryModel> libraryModels = loadLibraries(this.args);
        int libraryCount = libraryModels.size();
        // Example: with offset 2 and 5 libraries, the libraries at indexes 2 to 4 are kept and the
        // document query then gets offset -3. With offset 7, the new offset becomes 2, so
        // documents continue the paging after the libraries.
        libraryModels = CollectionUtils.safelySubList(libraryModels, args.offset, libraryCount);
        // This changes the caller's QueryArgs in place, so its offset differs after execute
        // returns.
        args.setOffset(args.offset - libraryCount);
        List<SyncMetadataModel> itemModels = loadMetadata(this.args);
        List<DataModel> dataModels = new ArrayList<>();
        CollectionUtils.safeAddAll(dataModels, CollectionUtils.transformData(libraryModels, LibraryDataModel::new));
        CollectionUtils.safeAddAll(dataModels, CollectionUtils.transformData(itemModels, MetadataDataModel::new));
        return dataModels;
    }

    private List<SyncLibraryModel> loadLibraries(QueryArgs args) throws Exception {
        // Works on a clone with offset 0 and no row limit, so every library under the parent is
        // counted before paging and the caller's args keep their own filters.
        QueryArgs libraryArgs = args.clone().setOffset(0).setMaxLimit()
                .andWith(CBQueryHelper.equalExpression(3, "modeType"))
                .andWith(CBQueryHelper.equalOrNullExpression("parentUniqueId", args.parentId))
                .andWith(CBQueryHelper.equalExpression(0, "status"));
        return syncManager.loadAllLibrary(libraryArgs);
    }

    private List<SyncMetadataModel> loadMetadata(QueryArgs args) throws Exception {
        // Collection records are loaded first because their ids decide which documents are
        // included or excluded below.
        List<String> idList = CollectionUtils.transformData(loadMetadataCollections(args), SyncMetadataIdFunction.instance);

        QueryArgs metadataArgs = args.clone()
                .andWith(CBQueryHelper.equalExpression(4, "modeType"))
                .andWith(CBQueryHelper.equalExpression(0, "status"));

        // With no parent, documents in any collection are excluded. With a parent, only documents
        // in that library's collections are kept. An empty id list adds no id filter without a
        // parent, and yields no documents with one.
        if (CollectionUtils.isNonBlank(idList)) {
            metadataArgs.andWith(StringUtils.isNullOrEmpty(metadataArgs.parentId) ?
                    CBQueryHelper.notInExpression("idString", idList) :
                    CBQueryHelper.inExpression("idString", idList));
        } else if (!StringUtils.isNullOrEmpty(metadataArgs.parentId)) {
            return new ArrayList<>();
        }
        return syncManager.loadAllMetadata(metadataArgs);
    }

    private List<SyncMetadataCollectionModel> loadMetadataCollections(QueryArgs args) throws Exception {
        // Reads collection records without a row limit so the id list covers all of them.
        QueryArgs metadataCollectionsArgs = args.clone().setMaxLimit()
                .andWith(CBQueryHelper.equalExpression(5, "modeType"))
                .andWith(CBQueryHelper.equalExpression(0, "status"));
        if(StringUtils.isNotBlank(metadataCollectionsArgs.parentId)) {
            // Inside a library only that library's collections count. At the root every collection
            // counts, so any document that belongs to some collection is left out.
            metadataCollectionsArgs.andWith(CBQueryHelper.equalExpression(metadataCollectionsArgs.parentId, "libraryUniqueId"));
        }
        return syncManager.loadAllMetadataCollection(metadataCollectionsArgs);
    }

    /**
     * Static helper that returns the collection record's documentUniqueId.
     */
    public static String getDocumentUniqueId(SyncMetadataCollectionModel item) throws Exception {
        return item.documentUniqueId;
    }

}
