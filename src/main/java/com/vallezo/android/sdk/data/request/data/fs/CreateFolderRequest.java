/*
 * Creates a folder named folderName inside currentDirectory and, only when creation succeeds,
 * calls Device.currentDevice().updateMtpDb with the new path. setCurrentDirectory must be called
 * before execute, because without it the name check fails and success stays false.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

public class CreateFolderRequest extends BaseFSRequest {
    private String currentDirectory;
    private String folderName;

    private boolean success;

    public CreateFolderRequest(DataManager dataManager, String name) {
        super(dataManager);
        this.folderName = name;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        success = createFolder();
        if (success) {
            Device.currentDevice().updateMtpDb(getContext(), new File(currentDirectory, folderName));
        }
    }

    /**
     * Returns false without touching the file system when either string is null or empty, when
     * currentDirectory does not exist, or when an entry with that name already exists there;
     * otherwise the result of FileUtils.mkdirs decides.
     */
    private boolean createFolder() {
        if (isNameInvalid()) {
            return false;
        }

        if (!FileUtils.fileExist(currentDirectory)) {
            return false;
        }

        File newFolder = new File(currentDirectory, folderName);
        if (newFolder.exists()) {
            return false;
        }
        return FileUtils.mkdirs(newFolder.getPath());
    }

    private boolean isNameInvalid() {
        if (StringUtils.isNullOrEmpty(currentDirectory)) {
            return true;
        }
        return StringUtils.isNullOrEmpty(folderName);
    }

    public boolean isSuccess() {
        return success;
    }

    public CreateFolderRequest setCurrentDirectory(String currentDirectory) {
        this.currentDirectory = currentDirectory;
        return this;
    }
}
