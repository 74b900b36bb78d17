/*
 * Writes a byte array to a named file in a directory, replacing any existing file of that name.
 * The path, name and data are set first; execute returns the request itself.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;

public class SaveFileRequest extends RxBaseRequest<SaveFileRequest> {

    private String filePath;

    private String fileName;

    private byte[] data;

    public SaveFileRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public SaveFileRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public SaveFileRequest setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @Override
    public SaveFileRequest execute() throws Exception {
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdir creates only the last path level, so the parent of filePath must already exist
            // for the file creation below to succeed.
            file.mkdir();
        }
        // The full path joins directory and name with a slash, so "dir" and "a.png" give
        // "dir/a.png".
        file = new File(filePath + "/" + fileName);
        if (!file.exists()) {
            file.createNewFile();
        } else {
            // The existing file is deleted and recreated, which leaves an empty file before the
            // new bytes are written.
            file.delete();
            file.createNewFile();
        }
        FileUtils.saveContentToFile(data, file);
        return this;
    }

}
