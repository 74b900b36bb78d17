/*
 * Builds the list of files to sync for one document by comparing the OSS object keys under the
 * document's directory with the files present locally. create() lists the objects, switches to the
 * record data manager's scheduler and passes the summaries to compareOssObjects. That method sorts
 * the keys by subfolder, diffs each set against the matching local listing, and adds one bean per
 * name found on only one side. The cover always gets a bean, and results are read through
 * getSyncDataBeans.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.note.utils.NoteSyncOssUtils;
import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.config.oss.GetListObjectBean;
import com.vallezo.android.sdk.data.note.NoteThumbnailUtils;
import com.vallezo.android.sdk.data.point.PointDocumentUtils;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.utils.Benchmark;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompareNoteSyncFileAction extends BaseNoteSyncAction<CompareNoteSyncFileAction> {

    private final String documentId;
    /**
     * Every comparison appends to this list and nothing here clears it. Callers read it after the
     * observable from create() emits.
     */
    private final List<SyncDataBean> syncDataBeans = new ArrayList<>();

    public CompareNoteSyncFileAction(final String documentId) {
        this.documentId = documentId;
    }

    private void addCoverSyncData(@Nullable OSSObjectSummary objectSummary) {
        // The cover gets status 1 when the local thumbnail is missing or the OSS copy is newer,
        // and status 2 otherwise. For example, an OSS time of 2000 ms against a local time of 1500
        // ms gives 1. A null summary or a null date leaves the choice to file existence alone.
        final String localPath = DirUtils.getThumbnailFilePath(getDocumentId());
        boolean needUpdate = !FileUtils.fileExist(localPath);
        if (objectSummary != null && objectSummary.getLastModified() != null) {
            // For a missing file, File.lastModified() returns 0, so any OSS time counts as newer.
            // needUpdate is already true in that case.
            if (objectSummary.getLastModified().getTime() > new File(localPath).lastModified()) {
                needUpdate = true;
            }
        }
        syncDataBeans.add(createSyncDataBean(getDocumentId(), 5, localPath,
                NoteSyncOssUtils.getCoverOssFileKey(getSyncUserId(), getDocumentId()), needUpdate ? 1 : 2));
    }
    
    private CompareNoteSyncFileAction compareOssObjects(List<OSSObjectSummary> objectSummaries) {
        Benchmark benchmark = new Benchmark();
        String ossFileDir = NoteSyncOssUtils.getOssDocDirPath(getSyncUserId(), getDocumentId());
        Set<String> shapeNameSets = new LinkedHashSet<>();
        Set<String> pointNameSets = new LinkedHashSet<>();
        Set<String> resourcePbNameSets = new LinkedHashSet<>();
        Set<String> resourceDataNameSets = new LinkedHashSet<>();
        // Keys are matched against these prefixes after the document directory is stripped. For
        // example, a key of the directory followed by /shape/n1 leaves n1 in shapeNameSets.
        String pointOssDirPath = File.separator + "point" + File.separator;
        String shapeOssDirPath = File.separator + "shape" + File.separator;
        String resourcePbOssDirPath = File.separator + "resource" + File.separator + "pb" + File.separator;
        String resourceDataOssDirPath = File.separator + "resource" + File.separator + "data" + File.separator;
        String coverFilePath = File.separator + getDocumentId() + NoteThumbnailUtils.THUMBNAIL_FILE_EXTENSION;
        OSSObjectSummary coverObjectSummary = null;
        for (OSSObjectSummary objectSummary : objectSummaries) {
            // String.replace removes every occurrence of the directory path, not only a leading
            // one. Keys that are in none of the subfolders and do not start with the cover path
            // are ignored.
            String relativePath = objectSummary.getKey().replace(ossFileDir, "");
            if (relativePath.startsWith(pointOssDirPath)) {
                pointNameSets.add(relativePath.replace(pointOssDirPath, ""));
            } else if (relativePath.startsWith(shapeOssDirPath)) {
                shapeNameSets.add(relativePath.replace(shapeOssDirPath, ""));
            } else if (relativePath.startsWith(resourcePbOssDirPath)) {
                resourcePbNameSets.add(relativePath.replace(resourcePbOssDirPath, ""));
            } else if (relativePath.startsWith(resourceDataOssDirPath)) {
                resourceDataNameSets.add(relativePath.replace(resourceDataOssDirPath, ""));
            } else if (relativePath.startsWith(coverFilePath)) {
                coverObjectSummary = objectSummary;
            }
        }
        // Each compare step only appends, so the list holds shape beans, then point, resource pb
        // and resource data beans, and the cover bean last.
        compareShapeFiles(shapeNameSets);
        comparePointFiles(pointNameSets);
        compareResourcePbFiles(resourcePbNameSets);
        compareResourceDataFiles(resourceDataNameSets);
        addCoverSyncData(coverObjectSummary);
        int count = CollectionUtils.getSize(objectSummaries);
        // Timing is reported only when more than 1000 summaries arrived. The benchmark has been
        // running since the start of this method.
        if (count > 1000) {
            benchmark.report("compare oss count: " + count);
        }
        for (SyncDataBean bean : syncDataBeans) {
            Debug.d(getClass(), "syncDataBean:" + bean.getLocalSavePath() + " " + bean.getOssFilePath());
        }
        return this;
    }

    private void comparePointFiles(Set<String> ossNameSets) {
        // Point file names parse into an entry whose key is the point id and whose value is the
        // page id. Both are needed to build the local path and the OSS key, and the point id also
        // becomes the record id.
        Set<String> localPointNameSets = DirUtils.getDocPointNameList(getDocumentId());
        Set<String> ossOnlyNames = new LinkedHashSet<>();
        Set<String> localOnlyNames = new LinkedHashSet<>();
        // diff splits the names into two sets. Names in ossOnlyNames get status 1 and names in
        // localOnlyNames get status 2.
        CollectionUtils.diff(ossNameSets, localPointNameSets, ossOnlyNames, localOnlyNames);
        for (String pointFileName : ossOnlyNames) {
            Map.Entry<String, String> pointIdPageId = PointDocumentUtils.parseRevisionPageId(pointFileName);
            // A name that does not parse is skipped, so it gets no bean and does not stop the
            // comparison.
            if (pointIdPageId == null) {
                continue;
            }
            String pageId = pointIdPageId.getValue();
            String pointId = pointIdPageId.getKey();
            syncDataBeans.add(createSyncDataBean(pointIdPageId.getKey(), LocalRecordType.POINT,
                    DirUtils.getLocalPointFilePath(getDocumentId(), pageId, pointId),
                    NoteSyncOssUtils.getPointOssFileKey(getSyncUserId(), getDocumentId(), pageId, pointId), 1));
        }

        // Local-only points build the same path and key as OSS-only ones. Only the status differs.
        for (String pointFileName : localOnlyNames) {
            Map.Entry<String, String> pointIdPageId = PointDocumentUtils.parseRevisionPageId(pointFileName);
            if (pointIdPageId == null) {
                continue;
            }
            String pageId = pointIdPageId.getValue();
            String pointId = pointIdPageId.getKey();
            syncDataBeans.add(createSyncDataBean(pointIdPageId.getKey(), LocalRecordType.POINT,
                    DirUtils.getLocalPointFilePath(getDocumentId(), pageId, pointId),
                    NoteSyncOssUtils.getPointOssFileKey(getSyncUserId(), getDocumentId(), pageId, pointId), 2));
        }

    }

    private void compareResourceDataFiles(Set<String> ossNameSets) {
        // Resource data names are used raw. The name is the record id and is also passed to both
        // the local path and the OSS key builders.
        Set<String> localResourceDataNameSets = ResourcePathUtils.docResourceDataFileNameList(getDocumentId());
        Set<String> ossOnlyNames = new LinkedHashSet<>();
        Set<String> localOnlyNames = new LinkedHashSet<>();
        CollectionUtils.diff(ossNameSets, localResourceDataNameSets, ossOnlyNames, localOnlyNames);

        for (String resourceDataFileName : ossOnlyNames) {
            syncDataBeans.add(createSyncDataBean(resourceDataFileName, LocalRecordType.RESOURCE,
                    ResourcePathUtils.getLocalResourceDataFilePath(getDocumentId(), resourceDataFileName),
                    NoteSyncOssUtils.getResourceDataOssFileKey(getSyncUserId(), getDocumentId(), resourceDataFileName), 1));
        }

        for (String resourceDataFileName : localOnlyNames) {
            syncDataBeans.add(createSyncDataBean(resourceDataFileName, LocalRecordType.RESOURCE,
                    ResourcePathUtils.getLocalResourceDataFilePath(getDocumentId(), resourceDataFileName),
                    NoteSyncOssUtils.getResourceDataOssFileKey(getSyncUserId(), getDocumentId(), resourceDataFileName), 2));
        }
    }

    private void compareResourcePbFiles(Set<String> ossNameSets) {
        // Resource pb names are parsed into ResourceDocumentArgs, whose revision id becomes the
        // record id. The document id is set on the args before they are used for the path and the
        // key.
        Set<String> localResourcePbNameSets = ResourceDocumentUtils.docResourceFilePbNameList(getDocumentId());
        Set<String> ossOnlyNames = new LinkedHashSet<>();
        Set<String> localOnlyNames = new LinkedHashSet<>();
        CollectionUtils.diff(ossNameSets, localResourcePbNameSets, ossOnlyNames, localOnlyNames);
        for (String resourceFileName : ossOnlyNames) {
            ResourceDocumentArgs args = ResourceDocumentUtils.parseInfo(resourceFileName);
            if (args == null) {
                continue;
            }
            args.setDocumentId(getDocumentId());
            syncDataBeans.add(createSyncDataBean(args.getRevisionId(), 9,
                    ResourceDocumentUtils.resourcePbFilePath(args),
                    NoteSyncOssUtils.getResourcePBOssFileKey(getSyncUserId(), args), 1));
        }
        for (String resourceFileName : localOnlyNames) {
            ResourceDocumentArgs args = ResourceDocumentUtils.parseInfo(resourceFileName);
            if (args == null) {
                continue;
            }
            args.setDocumentId(getDocumentId());
            syncDataBeans.add(createSyncDataBean(args.getRevisionId(), 9,
                    ResourceDocumentUtils.resourcePbFilePath(args),
                    NoteSyncOssUtils.getResourcePBOssFileKey(getSyncUserId(), args), 2));
        }
    }

    private void compareShapeFiles(Set<String> ossNameSets) {
        // Shape names are handled like resource pb names, but the local path is the shape zip path
        // built from the parsed args.
        Set<String> localShapeNameSets = ShapeDocumentUtils.docShapeFileNameList(getDocumentId());
        Set<String> ossOnlyNames = new LinkedHashSet<>();
        Set<String> localOnlyNames = new LinkedHashSet<>();
        CollectionUtils.diff(ossNameSets, localShapeNameSets, ossOnlyNames, localOnlyNames);
        for (String shapeFileName : ossOnlyNames) {
            // Names that fail to parse are skipped. Both result sets use the shape record type,
            // like the other file kinds.
            ShapeDocumentArgs args = ShapeDocumentUtils.parseInfo(shapeFileName);
            if (args == null) {
                continue;
            }
            args.setDocumentId(getDocumentId());
            syncDataBeans.add(createSyncDataBean(args.getRevisionId(), 8,
                    ShapeDocumentUtils.shapeZipFilePath(args),
                    NoteSyncOssUtils.getShapeOssFileKey(getSyncUserId(), args), 1));
        }
        for (String shapeFileName : localOnlyNames) {
            ShapeDocumentArgs args = ShapeDocumentUtils.parseInfo(shapeFileName);
            if (args == null) {
                continue;
            }
            args.setDocumentId(getDocumentId());
            syncDataBeans.add(createSyncDataBean(args.getRevisionId(), 8,
                    ShapeDocumentUtils.shapeZipFilePath(args),
                    NoteSyncOssUtils.getShapeOssFileKey(getSyncUserId(), args), 2));
        }
    }

    /**
     * Sets the fields on a new bean in one chain, and fileType is stored as the record type.
     */
    private SyncDataBean createSyncDataBean(String recordId, int fileType, String localPath, String ossFilePath, int syncStatus) {
        return new SyncDataBean().setRecordType(fileType).setRecordId(recordId).setSyncStatus(syncStatus)
                .setLocalSavePath(localPath).setOssFilePath(ossFilePath);
    }

    @Override
    public Observable<CompareNoteSyncFileAction> create() {
        // The listing asks for at most 1000 keys under the document's OSS prefix.
        int maxKeys = 1000;
        GetListObjectBean getListObjectBean = new GetListObjectBean().setPrefix(NoteSyncOssUtils.getOssDocDirPath(getSyncUserId(), documentId)).setMaxKeys(maxKeys);
        return getSyncBundle().getOssManager().getObjectList(getListObjectBean)
                .observeOn(getRecordDataManager().getObserveOn())
                .map(objectSummaries -> compareOssObjects(objectSummaries));
    }

    public String getDocumentId() {
        return documentId;
    }

    public List<SyncDataBean> getSyncDataBeans() {
        // Returns the live list, not a copy. It stays empty until compareOssObjects has run.
        return syncDataBeans;
    }

}
