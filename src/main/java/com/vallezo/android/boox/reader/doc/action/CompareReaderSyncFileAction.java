/*
 * Builds the list of files one document needs synced by listing its cloud storage objects and
 * comparing their names with the local files. create() requests up to 1000 object keys under the
 * document's directory. buildSyncDataList then runs on the record manager's scheduler, strips that
 * directory from each key and sorts the names into point, shape, resource pb and resource data
 * sets. Each add method diffs one set against the matching local names and appends records to
 * syncDataList: status 1 for names the diff puts in inLeft (the cloud side) and status 2 for
 * inRight (the local side). getSyncDataBeans exposes that list.
 */
package com.vallezo.android.boox.reader.doc.action;

import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.utils.KReaderOssUtils;
import com.vallezo.android.boox.sync.replicator.DocDataReplicator;
import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.config.oss.GetListObjectBean;
import com.vallezo.android.sdk.data.point.PointDocumentUtils;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompareReaderSyncFileAction extends BaseReaderSyncAction<List<SyncDataBean>> {

    /**
     * Filled by the four add methods in turn. It is the same list instance that buildSyncDataList
     * returns and getSyncDataBeans exposes.
     */
    private final List<SyncDataBean> syncDataList = new ArrayList<>();
    private final DocDataReplicator docDataReplicator;

    public CompareReaderSyncFileAction(DocDataReplicator docDataReplicator) {
        this.docDataReplicator = docDataReplicator;
    }

    private List<SyncDataBean> buildSyncDataList(List<OSSObjectSummary> ossObjectList) {
        // This is the same prefix create() lists under. replace() removes it from each key, so a
        // key of the prefix followed by "/point/p1" becomes "/point/p1".
        final String syncDirPath = KReaderOssUtils.getOssDocDirPath(getSyncUserId(), getDocumentId());

        final Set<String> ossPointFileNameList = new LinkedHashSet<>();
        final Set<String> ossShapeFileNameList = new LinkedHashSet<>();
        final Set<String> ossResourceFilePbNameList = new LinkedHashSet<>();
        final Set<String> ossResourceFileDataNameList = new LinkedHashSet<>();
        // Each folder name has a separator on both sides, so "/point/" matches only that folder
        // and not a longer name that merely starts with "point". The remainder after the folder is
        // the bare file name.
        String pointDirPath = File.separator + "point" + File.separator;
        String shapeDirPath = File.separator + "shape" + File.separator;
        String resourceOssPbDirPath = File.separator + "resource" + File.separator + "pb" + File.separator;
        String resourceOssDataDirPath = File.separator + "resource" + File.separator + "data" + File.separator;
        // Keys under none of the four folders are ignored. The LinkedHashSets keep listing order
        // and drop repeated names.
        for (OSSObjectSummary objectSummary : ossObjectList) {
            final String objectFileName = objectSummary.getKey().replace(syncDirPath, "");
            if (objectFileName.startsWith(pointDirPath)) {
                ossPointFileNameList.add(objectFileName.replace(pointDirPath, ""));
                continue;
            }
            if (objectFileName.startsWith(shapeDirPath)) {
                ossShapeFileNameList.add(objectFileName.replace(shapeDirPath, ""));
                continue;
            }
            if (objectFileName.startsWith(resourceOssPbDirPath)) {
                ossResourceFilePbNameList.add(objectFileName.replace(resourceOssPbDirPath, ""));
                continue;
            }
            if (objectFileName.startsWith(resourceOssDataDirPath)) {
                ossResourceFileDataNameList.add(objectFileName.replace(resourceOssDataDirPath, ""));
            }
        }

        // This call order fixes the order of the result: point records first, then shape, resource
        // pb and resource data.
        addPointSyncData(ossPointFileNameList);
        addShapeSyncData(ossShapeFileNameList);
        addResourcePbSyncData(ossResourceFilePbNameList);
        addResourceDataSyncData(ossResourceFileDataNameList);
        Debug.d(getClass(), getDocumentId() + " syncData:" + CollectionUtils.getSize(syncDataList));
        return syncDataList;
    }

    /**
     * Compares cloud and local point file names and adds record type 1 for each name on either
     * side of the diff. Names that parseRevisionPageId cannot parse return null and are skipped.
     */
    private void addPointSyncData(Set<String> ossPointFileNameList) {
        final Set<String> localPointFileNameList = DirUtils.getDocPointNameList(getDocumentId());
        Set<String> inLeft = new LinkedHashSet<>();
        Set<String> inRight = new LinkedHashSet<>();
        CollectionUtils.diff(ossPointFileNameList, localPointFileNameList, inLeft, inRight);
        for (String pointFileName : inLeft) {
            // The parsed entry's key is the revision id and its value is the page id. Both, with
            // the document id, build the local path and the object key.
            final Map.Entry<String, String> revisionIdPageIdEntry = PointDocumentUtils.parseRevisionPageId(pointFileName);
            if (revisionIdPageIdEntry == null) {
                continue;
            }
            String pageId = revisionIdPageIdEntry.getValue();
            String revisionId = revisionIdPageIdEntry.getKey();
            String localSavePath = DirUtils.getLocalPointFilePath(getDocumentId(), pageId, revisionId);
            String ossFilePath = KReaderOssUtils.getPointOssFileKey(getSyncUserId(), getDocumentId(), pageId, revisionId);
            // Cloud-side entries (inLeft) get sync status 1.
            syncDataList.add(createSyncDataBean(revisionId, 1, localSavePath, ossFilePath, 1));
        }
        // Local-side entries (inRight) get the same paths but sync status 2.
        for (String pointFileName : inRight) {
            final Map.Entry<String, String> revisionIdPageIdEntry = PointDocumentUtils.parseRevisionPageId(pointFileName);
            if (revisionIdPageIdEntry == null) {
                continue;
            }
            String pageId = revisionIdPageIdEntry.getValue();
            String revisionId = revisionIdPageIdEntry.getKey();
            String localSavePath = DirUtils.getLocalPointFilePath(getDocumentId(), pageId, revisionId);
            String ossFilePath = KReaderOssUtils.getPointOssFileKey(getSyncUserId(), getDocumentId(), pageId, revisionId);
            syncDataList.add(createSyncDataBean(revisionId, 1, localSavePath, ossFilePath, 2));
        }
    }

    /**
     * Resource data files are matched by plain file name. There is no parsing, so the file name
     * itself is the record id, with record type 4.
     */
    private void addResourceDataSyncData(Set<String> ossResourceFileDataNameList) {
        final Set<String> localResourceDataNameList = ResourcePathUtils.docResourceDataFileNameList(getDocumentId());
        Set<String> inLeft = new LinkedHashSet<>();
        Set<String> inRight = new LinkedHashSet<>();
        CollectionUtils.diff(ossResourceFileDataNameList, localResourceDataNameList, inLeft, inRight);
        for (String fileName : inLeft) {
            String localResourceFilePath = ResourcePathUtils.getLocalResourceDataFilePath(getDocumentId(), fileName);
            String ossFilePath = KReaderOssUtils.getResourceDataOssFileKey(getSyncUserId(), getDocumentId(), fileName);
            syncDataList.add(createSyncDataBean(fileName, 4, localResourceFilePath, ossFilePath, 1));
        }
        for (String fileName : inRight) {
            String localResourceFilePath = ResourcePathUtils.getLocalResourceDataFilePath(getDocumentId(), fileName);
            String ossFilePath = KReaderOssUtils.getResourceDataOssFileKey(getSyncUserId(), getDocumentId(), fileName);
            syncDataList.add(createSyncDataBean(fileName, 4, localResourceFilePath, ossFilePath, 2));
        }
    }

    /**
     * Resource pb names are parsed into ResourceDocumentArgs, and names that fail to parse are
     * skipped. The revision id becomes the record id, with record type 9.
     */
    private void addResourcePbSyncData(Set<String> ossResourceFilePbNameList) {
        final Set<String> localResourceFilePbNameList = ResourceDocumentUtils.docResourceFilePbNameList(getDocumentId());
        Set<String> inLeft = new LinkedHashSet<>();
        Set<String> inRight = new LinkedHashSet<>();
        CollectionUtils.diff(ossResourceFilePbNameList, localResourceFilePbNameList, inLeft, inRight);
        for (String fileName : inLeft) {
            final ResourceDocumentArgs resourceDocumentArgs = ResourceDocumentUtils.parseInfo(fileName);
            if (resourceDocumentArgs == null) {
                continue;
            }
            // The document id is set on the parsed args before they are used, because both the
            // local path and the object key are built from them.
            resourceDocumentArgs.setDocumentId(getDocumentId());
            String localSavePath = ResourceDocumentUtils.resourcePbFilePath(resourceDocumentArgs);
            String ossFilePath = KReaderOssUtils.getResourcePBOssFileKey(getSyncUserId(), resourceDocumentArgs);
            syncDataList.add(createSyncDataBean(resourceDocumentArgs.getRevisionId(), 9, localSavePath, ossFilePath, 1));
        }
        for (String fileName : inRight) {
            final ResourceDocumentArgs resourceDocumentArgs = ResourceDocumentUtils.parseInfo(fileName);
            if (resourceDocumentArgs == null) {
                continue;
            }
            resourceDocumentArgs.setDocumentId(getDocumentId());
            String localSavePath = ResourceDocumentUtils.resourcePbFilePath(resourceDocumentArgs);
            String ossFilePath = KReaderOssUtils.getResourcePBOssFileKey(getSyncUserId(), resourceDocumentArgs);
            syncDataList.add(createSyncDataBean(resourceDocumentArgs.getRevisionId(), 9, localSavePath, ossFilePath, 2));
        }
    }

    /**
     * Shape names are parsed into ShapeDocumentArgs in the same way. The local path points to the
     * shape zip file, and the record type is 8.
     */
    private void addShapeSyncData(Set<String> ossShapeFileNameList) {
        final Set<String> localShapeFileNameList = ShapeDocumentUtils.docShapeFileNameList(getDocumentId());
        Set<String> inLeft = new LinkedHashSet<>();
        Set<String> inRight = new LinkedHashSet<>();
        CollectionUtils.diff(ossShapeFileNameList, localShapeFileNameList, inLeft, inRight);
        for (String shapeFileName : inLeft) {
            final ShapeDocumentArgs shapeDocumentArgs = ShapeDocumentUtils.parseInfo(shapeFileName);
            if (shapeDocumentArgs == null) {
                continue;
            }
            // Must come before shapeZipFilePath and getShapeOssFileKey, which both read the args.
            shapeDocumentArgs.setDocumentId(getDocumentId());
            String localSavePath = ShapeDocumentUtils.shapeZipFilePath(shapeDocumentArgs);
            String ossFilePath = KReaderOssUtils.getShapeOssFileKey(getSyncUserId(), shapeDocumentArgs);
            syncDataList.add(createSyncDataBean(shapeDocumentArgs.getRevisionId(), 8, localSavePath, ossFilePath, 1));
        }
        for (String fileName : inRight) {
            final ShapeDocumentArgs shapeDocumentArgs = ShapeDocumentUtils.parseInfo(fileName);
            if (shapeDocumentArgs == null) {
                continue;
            }
            shapeDocumentArgs.setDocumentId(getDocumentId());
            String localSavePath = ShapeDocumentUtils.shapeZipFilePath(shapeDocumentArgs);
            String ossFilePath = KReaderOssUtils.getShapeOssFileKey(getSyncUserId(), shapeDocumentArgs);
            syncDataList.add(createSyncDataBean(shapeDocumentArgs.getRevisionId(), 8, localSavePath, ossFilePath, 2));
        }
    }

    /**
     * Assembles one record through chained setters. The last argument becomes the record's sync
     * status.
     */
    private SyncDataBean createSyncDataBean(String recordId, int recordType, String localSavePath, String ossFilePath, int pullSyncStatus) {
        return new SyncDataBean().setRecordType(recordType).setRecordId(recordId)
                .setSyncStatus(pullSyncStatus)
                .setLocalSavePath(localSavePath).setOssFilePath(ossFilePath);
    }

    @Override
    public Observable<List<SyncDataBean>> create() {
        // The listing is capped at 1000 keys per request.
        GetListObjectBean getListObjectBean = new GetListObjectBean()
                .setPrefix(KReaderOssUtils.getOssDocDirPath(getSyncUserId(), getDocumentId())).setMaxKeys(1000);
        // observeOn moves buildSyncDataList, including its local directory scans, onto the record
        // manager's scheduler.
        return docDataReplicator.getOssManager().getObjectList(getListObjectBean)
                .observeOn(getRecordManager().getObserveOn())
                .map(this::buildSyncDataList);
    }

    /**
     * The replicator supplies the document id, so every path and key built here refers to that
     * replicator's document.
     */
    public String getDocumentId() {
        return docDataReplicator.getDocumentId();
    }

    /**
     * Returns the live list; it is empty until buildSyncDataList has run.
     */
    public List<SyncDataBean> getSyncDataBeans() {
        return syncDataList;
    }
}
