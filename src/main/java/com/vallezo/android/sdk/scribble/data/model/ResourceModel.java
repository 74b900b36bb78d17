/*
 * Stores one document resource as a DBFlow row and converts it to and from the protobuf
 * ResourceProto and the ShapeResource type. The file on disk is found through getPath: a non-blank
 * relative path wins, a stored local path that no longer exists triggers a search under the
 * document, and otherwise the local path is returned as is. getRelativePath derives the relative
 * path from that resolved file and caches it in the field. Because of this, the converters and the
 * copy methods can fill in relativePath as a side effect. Writes go through save, which stamps the
 * id and dates before the row is stored.
 */
package com.vallezo.android.sdk.scribble.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.scribble.data.proto.ResourceDocProto;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResourceModel extends BaseModel implements Serializable {

    public static final String DOCUMENT_ID_KEY = "documentId";

    /**
     * Primary key of the row. beforeSave fills it with a random UUID when it is null or empty, and
     * duplicate replaces it.
     */
    public String uniqueId;

    /**
     * Both dates stay null until beforeSave or fromResourceProto sets them; fromShapeResource
     * leaves them null.
     */
    public Date createdAt = null;
    public Date updatedAt = null;

    public String title;

    public long audioDuration;

    public String localPath;

    public String ossUrl;

    public int type = 0;

    public String documentId;

    public String revisionId;

    /**
     * Path of the file relative to the document's data dir. When it is blank, getRelativePath
     * computes it from getPath and stores it here.
     */
    public String relativePath;

    /**
     * Returns true as soon as one non-null model's title equals the given title. A list that fails
     * CollectionUtils.isNonBlank gives false without looping.
     */
    public static boolean containsTitle(List<ResourceModel> resourceModels, String title) {
        if (CollectionUtils.isNonBlank(resourceModels)) {
            for (ResourceModel model : resourceModels) {
                if (model == null) {
                    continue;
                }
                if (StringUtils.isEquals(model.getTitle(), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public static ShapeResource createShapeResourceByModel(@Nullable ResourceModel model) {
        if (model == null) {
            return null;
        }
        return model.toShapeResource();
    }

    /**
     * Keeps the models whose resolved file exists and drops the rest, returning a new list. The
     * input list and each of its entries are dereferenced, so neither may be null.
     */
    public static List<ResourceModel> filterFileNotExistModel(List<ResourceModel> resourceModelList) {
        List<ResourceModel> list = new ArrayList<>();
        for (ResourceModel model : resourceModelList) {
            if (FileUtils.fileExist(model.getPath())) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The proto's origin path becomes localPath and its cloud path becomes ossUrl. Both dates are
     * passed to new Date as millisecond values, so a zero value gives the epoch rather than null.
     */
    public static ResourceModel fromResourceProto(ResourceDocProto.ResourceProto proto) {
        ResourceModel resourceModel = new ResourceModel()
                .setUniqueId(proto.getUniqueId())
                .setDocumentId(proto.getDocumentId())
                .setTitle(proto.getTitle())
                .setAudioDuration(proto.getAudioDuration())
                .setType(proto.getType())
                .setRelativePath(proto.getRelativePath())
                .setRevisionId(proto.getRevisionId())
                .setLocalPath(proto.getOriginPath())
                .setOssUrl(proto.getCloudPath());
        resourceModel.setCreatedAt(new Date(proto.getCreatedAt()));
        resourceModel.setUpdatedAt(new Date(proto.getUpdatedAt()));
        return resourceModel;
    }

    public static List<ResourceModel> fromResourceProtoList(ResourceDocProto.ResourceProtoList resourceProtoList) {
        List<ResourceModel> result = new ArrayList<>();
        for (ResourceDocProto.ResourceProto proto : resourceProtoList.getProtoList()) {
            result.add(fromResourceProto(proto));
        }
        return result;
    }

    /**
     * Copies each field that ShapeResource carries. createdAt and updatedAt stay null here and are
     * stamped by beforeSave when the model is saved.
     */
    public static ResourceModel fromShapeResource(ShapeResource shapeResource) {
        return new ResourceModel()
                .setUniqueId(shapeResource.getUniqueId())
                .setLocalPath(shapeResource.getLocalPath())
                .setTitle(shapeResource.getTitle())
                .setOssUrl(shapeResource.getOssUrl())
                .setAudioDuration(shapeResource.getAudioDuration())
                .setDocumentId(shapeResource.getDocumentId())
                .setType(shapeResource.getType())
                .setRevisionId(shapeResource.getRevisionId())
                .setRelativePath(shapeResource.getRelativePath());
    }

    public static String generateUniqueId() {
        return UUIDUtils.randomUUID();
    }

    /**
     * Converts each model with toResourceProto in list order. Since that calls getRelativePath,
     * models with a blank relative path get it cached as they are converted.
     */
    public static ResourceDocProto.ResourceProtoList toResourceProtoList(@NonNull List<ResourceModel> models) {
        List<ResourceDocProto.ResourceProto> protoList = new ArrayList<>();
        for (ResourceModel model : models) {
            protoList.add(model.toResourceProto());
        }
        return ResourceDocProto.ResourceProtoList.newBuilder().addAllProto(protoList).build();
    }

    /**
     * Runs before every save: an id is generated only when missing, createdAt is set once, and
     * updatedAt is refreshed each time.
     */
    public void beforeSave() {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            uniqueId = generateUniqueId();
        }
        if (createdAt == null) {
            createdAt = new Date();
        }
        updatedAt = new Date();
    }

    // copy origin file to doc dir.
    public ResourceModel copyFileToDocDir() {
        // Returns without copying when the source file is missing, already lies under the
        // document's data dir, or its target already exists, so repeated calls copy at most once.
        // The target is the data dir plus getRelativePath, which may cache the relative path on
        // this model.
        String originFile = getPath();
        if (!FileUtils.fileExist(originFile)) {
            return this;
        }
        String dataDirPath = ResourcePathUtils.getResourceDataDirPath(documentId);
        if (originFile.startsWith(dataDirPath)) {
            return this;
        }
        String newPath = dataDirPath + getRelativePath();
        if (FileUtils.fileExist(newPath)) {
            return this;
        }
        FileUtils.copyFile(new File(originFile), new File(newPath));
        return this;
    }

    /**
     * Copies the file into the new document's data dir, then rebinds this same instance rather
     * than a new one. It gets a fresh uniqueId and the new documentId, and ossUrl is cleared so no
     * cloud url carries over.
     */
    public ResourceModel duplicate(String newDocumentId) {
        String originFile = getPath();
        // The relative path is read before documentId changes, so it is resolved against the
        // source document; setting it again below keeps that value.
        String relative = getRelativePath();
        String newPath = ResourcePathUtils.getResourceDataCopyPath(newDocumentId, originFile);
        FileUtils.copyFile(new File(originFile), new File(newPath));
        setUniqueId(UUIDUtils.randomUUID());
        setDocumentId(newDocumentId);
        setOssUrl(null);
        setRelativePath(relative);
        return this;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDocumentId() {
        return documentId;
    }

    @Deprecated
    public String getLocalPath() {
        return localPath;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    /**
     * With relativePath set, the lookup goes by documentId and that relative path. With only
     * localPath set and its file gone, ShapeResource searches for it under the document. Otherwise
     * localPath comes back unchanged, possibly null or empty.
     */
    public String getPath() {
        if (StringUtils.isNotBlank(relativePath)) {
            return ShapeResource.searchLocalPathByRelativePath(documentId, relativePath);
        }
        if (!StringUtils.isNullOrEmpty(localPath) && !FileUtils.fileExist(localPath)) {
            return ShapeResource.searchLocalPath(documentId, localPath);
        }
        return localPath;
    }

    /**
     * Not a plain getter: when relativePath is blank it resolves the file through getPath and
     * stores the derived value in the field, which a later save then writes.
     */
    public String getRelativePath() {
        if (StringUtils.isNotBlank(relativePath)) {
            return relativePath;
        }
        String local = getPath();
        this.relativePath = ResourcePathUtils.getRelativePath(documentId, local);
        return this.relativePath;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * beforeSave must run first so the primary key and dates are set before DBFlow writes the row.
     */
    @Override
    public boolean save() {
        beforeSave();
        return super.save();
    }

    public ResourceModel setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
        return this;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public ResourceModel setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public ResourceModel setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public ResourceModel setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
        return this;
    }

    public ResourceModel setRelativePath(String relativePath) {
        this.relativePath = relativePath;
        return this;
    }

    public ResourceModel setRevisionId(String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    public ResourceModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public ResourceModel setType(int type) {
        this.type = type;
        return this;
    }

    public ResourceModel setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Null strings are passed through ensureNotNull before reaching the builder, except
     * documentId, which is passed as is. It must therefore be set, since generated protobuf
     * setters reject null. localPath is written as the origin path and ossUrl as the cloud path,
     * mirroring fromResourceProto.
     */
    public ResourceDocProto.ResourceProto toResourceProto() {
        return ResourceDocProto.ResourceProto.newBuilder()
                .setUniqueId(StringUtils.ensureNotNull(getUniqueId()))
                .setDocumentId(getDocumentId())
                .setCreatedAt(DateTimeUtil.getDateTime(getCreatedAt()))
                .setUpdatedAt(DateTimeUtil.getDateTime(getUpdatedAt()))
                .setTitle(StringUtils.ensureNotNull(getTitle()))
                .setAudioDuration(getAudioDuration())
                .setType(getType())
                .setRelativePath(StringUtils.ensureNotNull(getRelativePath()))
                .setCloudPath(StringUtils.ensureNotNull(getOssUrl()))
                .setRevisionId(StringUtils.ensureNotNull(getRevisionId()))
                .setOriginPath(StringUtils.ensureNotNull(getLocalPath()))
                .build();
    }

    /**
     * Fills the public fields of a new ShapeResource. relativePath goes through getRelativePath,
     * so when blank it is derived and cached on this model.
     */
    public ShapeResource toShapeResource() {
        ShapeResource resource = new ShapeResource();
        resource.localPath = getLocalPath();
        resource.ossUrl = getOssUrl();
        resource.type = getType();
        resource.uniqueId = getUniqueId();
        resource.title = getTitle();
        resource.audioDuration = getAudioDuration();
        resource.documentId = getDocumentId();
        resource.relativePath = getRelativePath();
        resource.revisionId = getRevisionId();
        return resource;
    }
}
