/*
 * Reads and writes one protobuf ResourceProtoList file named by a ResourceDocumentArgs (document
 * id, revision id, creation time). load and save both validate the args first and resolve the path
 * through ResourceDocumentUtils. Failures are only logged through Debug, and both return this for
 * chaining, so a caller detects a failed load by getData() being null. save needs setData to have
 * been called and, when the args ask for it, stores an export record only after the write
 * succeeds.
 */
package com.vallezo.android.sdk.scribble.data.proto.doc;

import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel;
import com.vallezo.android.sdk.scribble.data.proto.ResourceDocProto;
import com.vallezo.android.sdk.scribble.data.provider.PBRecordProvider;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ResourcePBDocument {
    private final ResourceDocumentArgs args;
    private ResourceDocProto.ResourceProtoList data;

    public ResourcePBDocument(ResourceDocumentArgs args) {
        this.args = args;
    }

    private void saveExportRecord() {
        // The revision id becomes the record id; the record gets status 2 and the args' createAt
        // as its timestamp.
        PBRecordProvider.saveRecordModel(new PBDocRecordModel()
                .setRecordId(args.getRevisionId())
                .setDocumentId(args.getDocumentId())
                .setStatus(2)
                .setTimeStamp(args.getCreateAt()));
    }

    /**
     * Returns true at the first missing field, logging which one: empty document id, empty
     * revision id, or a createAt of zero or less.
     */
    public boolean checkArgsNotComplete() {
        if (StringUtils.isNullOrEmpty(args.getDocumentId())) {
            Debug.e(ResourcePBDocument.class, "empty documentId");
            return true;
        }
        if (StringUtils.isNullOrEmpty(args.getRevisionId())) {
            Debug.e(ResourcePBDocument.class, "empty revisionId");
            return true;
        }
        if (args.getCreateAt() <= 0) {
            Debug.e(ResourcePBDocument.class, "empty createAt");
            return true;
        }
        return false;
    }

    public String dataFilePath() {
        return ResourceDocumentUtils.resourcePbFilePath(args);
    }

    public ResourceDocProto.ResourceProtoList getData() {
        return data;
    }

    public ResourcePBDocument load() {
        if (checkArgsNotComplete()) {
            return this;
        }
        String path = dataFilePath();
        // A missing file leaves data untouched, so a fresh instance keeps returning null from
        // getData.
        if (!FileUtils.fileExist(path)) {
            Debug.e(ResourcePBDocument.class, "data file not exist: " + path);
            return this;
        }
        try (FileInputStream inputStream = new FileInputStream(path)) {
            // Parse and I/O errors are only logged; data keeps whatever value it had before.
            data = ResourceDocProto.ResourceProtoList.parseFrom(inputStream);
        } catch (Exception e) {
            Debug.e(e);
        }
        return this;
    }

    public ResourcePBDocument save() {
        if (data == null) {
            Debug.e(ResourcePBDocument.class, "empty data");
            return this;
        }
        if (checkArgsNotComplete()) {
            return this;
        }
        String path = dataFilePath();
        // Any previous file is removed before writing, so the file ends up holding only this data.
        FileUtils.deleteFile(path);
        FileUtils.ensureFileExists(path);
        try (FileOutputStream outputStream = new FileOutputStream(path)) {
            data.writeTo(outputStream);
            Debug.d(getClass(), "save data file:" + path);
        } catch (Exception e) {
            Debug.e(e);
            // Returning here on a write error skips the export record, so no record is stored for
            // a file that failed to write.
            return this;
        }

        if (args.isSaveExportRecord()) {
            saveExportRecord();
        }
        return this;
    }

    public ResourcePBDocument setData(ResourceDocProto.ResourceProtoList data) {
        this.data = data;
        return this;
    }
}
