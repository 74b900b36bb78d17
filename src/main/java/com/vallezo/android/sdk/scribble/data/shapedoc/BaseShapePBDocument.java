/*
 * Stores one protobuf shape payload per document page revision as a zip file and reads it back.
 * load checks the args, unpacks the zip into the document's shape directory, passes the unpacked
 * file to the subclass's readData and then deletes that file. save writes the held data through
 * writeData, zips the result and removes the plain file. Both share the data field, so setData
 * must come before save; after any early exit from load the field keeps its previous value, which
 * is null on a fresh instance.
 */
package com.vallezo.android.sdk.scribble.data.shapedoc;

import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel;
import com.vallezo.android.sdk.scribble.data.provider.PBRecordProvider;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseShapePBDocument<T> {

    /**
     * Null until setData or a load that passes every check assigns it; save refuses to run while
     * it is null.
     */
    private T data;
    private final ShapeDocumentArgs args;

    public BaseShapePBDocument(ShapeDocumentArgs args) {
        this.args = args;
    }

    public abstract T readData(FileInputStream fileInputStream) throws IOException;

    public abstract void writeData(FileOutputStream fileOutputStream) throws IOException;

    /**
     * Called only from save, and only when the args ask for it; this record uses status 2, whereas
     * NotePagePBShapeChecker writes status 1 for revisions it merges.
     */
    private void saveRecord() {
        PBRecordProvider.saveRecordModel(new PBDocRecordModel()
                .setRecordId(args.getRevisionId())
                .setDocumentId(args.getDocumentId())
                .setPageId(args.getPageId())
                .setStatus(2)
                .setTimeStamp(args.getCreateAt()));
    }

    /**
     * Returns true (incomplete) at the first missing value, checked in the order document, page,
     * revision, then createAt, and logs which one it was; createAt must be positive, so 0 counts
     * as missing.
     */
    public boolean checkArgsNotComplete() {
        if (StringUtils.isNullOrEmpty(args.getDocumentId())) {
            Debug.e(getClass(), "empty documentId");
            return true;
        }

        if (StringUtils.isNullOrEmpty(args.getPageId())) {
            Debug.e(getClass(), "empty pageId");
            return true;
        }

        if (StringUtils.isNullOrEmpty(args.getRevisionId())) {
            Debug.e(getClass(), "empty revisionId");
            return true;
        }

        if (args.getCreateAt() <= 0) {
            Debug.e(getClass(), "empty createAt");
            return true;
        }
        return false;
    }

    public String dataFilePath() {
        return ShapeDocumentUtils.shapeFilePath(args);
    }

    public String dataZipFilePath() {
        return ShapeDocumentUtils.shapeZipFilePath(args);
    }

    public T getData() {
        return data;
    }

    public BaseShapePBDocument<T> load() {
        if (checkArgsNotComplete()) {
            return this;
        }
        String dataZipFilePath = dataZipFilePath();
        if (!FileUtils.fileExist(dataZipFilePath)) {
            Debug.e(getClass(), "data zip file not exist: " + dataZipFilePath);
            return this;
        }

        // If FileUtils reports the zip empty but not the unpacked data file, load stops here, so
        // decompress never runs and data stays unchanged.
        if (FileUtils.isEmpty(dataZipFilePath) && !FileUtils.isEmpty(dataFilePath())) {
            Debug.e(getClass(), "data zip file is empty and data file is exist");
            return this;
        }

        ZipUtils.decompress(dataZipFilePath, ShapeDocumentUtils.shapeFileDirPath(args.getDocumentId()));
        String dataFilePath = dataFilePath();
        if (!FileUtils.fileExist(dataFilePath)) {
            Debug.e(getClass(), "data file not exist: " + dataFilePath);
            return this;
        }
        try (FileInputStream fileInputStream = new FileInputStream(dataFilePath)) {
            // A parse failure is only logged and leaves data as it was; callers such as
            // NotePagePBShapeChecker treat a null getData result as a failed load.
            this.data = readData(fileInputStream);
        } catch (Exception e) {
            Debug.e(e);
        } finally {
            // the unzipped data file is only a temporary copy
            FileUtils.deleteFile(dataFilePath);
        }
        return this;
    }

    public BaseShapePBDocument<T> save() {
        if (this.data == null) {
            Debug.e(getClass(), "empty data");
            return this;
        }

        if (checkArgsNotComplete()) {
            return this;
        }

        String dataFilePath = dataFilePath();
        String dataZipFilePath = dataZipFilePath();

        FileUtils.deleteFile(dataFilePath);
        FileUtils.ensureFileExists(dataFilePath);
        try (FileOutputStream fileOutputStream = new FileOutputStream(dataFilePath)) {
            writeData(fileOutputStream);
            // The zip is built only after writeData returns, and an exception from either step
            // returns early, so no record is written below.
            ZipUtils.zipFiles(new File[]{new File(dataFilePath)}, dataZipFilePath, null);
            FileUtils.deleteFile(dataFilePath);
            Debug.d(getClass(), "save data zip file:" + dataZipFilePath);
        } catch (Exception e) {
            Debug.e(e);
            return this;
        }

        // The record is saved only when writing and zipping succeeded.
        if (args.isSaveExportRecord()) {
            saveRecord();
        }
        return this;
    }

    public BaseShapePBDocument<T> setData(T data) {
        this.data = data;
        return this;
    }
}
