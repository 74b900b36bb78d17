/*
 * Renames a file to a new name inside its current parent directory. When the rename succeeds, it
 * updates the device's MTP database for both the new and the old file. setOldFilePath must be
 * called before execute. The outcome and the two File objects are kept for the getters.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

/**
 * Rename file within its parent directory.
 */
public class FileRenameRequest extends BaseFSRequest {
    private String oldFilePath;
    private String newName;
    private File oldFile;
    private File newFile;

    private boolean success;

    public FileRenameRequest(DataManager dm, String newName) {
        super(dm);

        this.newName = newName;
    }

    private void updateMtpDatabase() {
        Device.currentDevice().updateMtpDb(getContext(), newFile);
        Device.currentDevice().updateMtpDb(getContext(), oldFile);
    }

    private boolean renameFile() {
        if (StringUtils.isNullOrEmpty(oldFilePath)) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(newName)) {
            return false;
        }
        oldFile = new File(oldFilePath);
        newFile = new File(oldFile.getParentFile(), newName);
        // A new name equal to the current one counts as success without renaming, so execute still
        // runs the MTP update; e.g. renaming "a.txt" to "a.txt" returns true.
        if (StringUtils.safelyEquals(oldFile.getName(), newFile.getName())) {
            return true;
        }
        // An existing target is never overwritten; the request reports failure instead.
        if (newFile.exists()) {
            return false;
        }
        return oldFile.renameTo(newFile);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        success = renameFile();
        // The MTP database is touched only after a successful rename, since oldFile and newFile
        // stay unset when a path or name is empty.
        if (success) {
            updateMtpDatabase();
        }
    }

    public File getNewFile() {
        return newFile;
    }

    public File getOldFile() {
        return oldFile;
    }

    public boolean isSuccess() {
        return success;
    }

    public FileRenameRequest setOldFilePath(String oldFilePath) {
        this.oldFilePath = oldFilePath;
        return this;
    }
}
