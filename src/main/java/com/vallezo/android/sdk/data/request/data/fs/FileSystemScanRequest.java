package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scan file system of given path, and merge back scan result.
 */
public class FileSystemScanRequest extends BaseFSRequest {
    private String path;

    private List<String> paths;

    private HashSet<String> result;

    private Set<String> extensionFilter;

    private volatile boolean overwrite;

    public FileSystemScanRequest(DataManager dm, String path, List<String> paths, boolean overwrite) {
        super(dm);
        this.path = path;
        this.paths = paths;
        this.overwrite = overwrite;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        // Rebuilt on every run and null before the first one.
        result = new HashSet<>();
        for(String selectedPath : paths){
            // Paths that fail the case-sensitive existence check are skipped, and the scan goes
            // on.
            if(!FileUtils.checkFileExistCaseSensitive(selectedPath)){
                continue;
            }
            FileUtils.collectFiles(selectedPath, extensionFilter, true, result, true);
        }

        // Without overwrite the result joins the stored set for path. With it, clearing first
        // drops entries for files no longer on disk.
        if (isOverwrite()) {
            dataManager.getFileSystemManager().clear(path);
        }
        dataManager.getFileSystemManager().addAll(path, result, isOverwrite());
    }

    public HashSet<String> getResult() {
        return result;
    }

    public boolean isOverwrite () {
        return overwrite;
    }

    public FileSystemScanRequest setExtensionFilterSet(Set<String> extensionFilter) {
        this.extensionFilter = extensionFilter;
        return this;
    }
}
