/*
 * Gathers file paths by calling FileUtils.collectFiles for each source path with the shared filter
 * set, and puts every result into one list that getResultFileList returns.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FileCollectionRequest extends BaseFSRequest {

    private List<String> sourcePaths;
    private Set<String> filters;

    private List<String> resultFiles = new ArrayList<>();

    public FileCollectionRequest(DataManager dataManager, List<String> filePaths, Set<String> fileFilters) {
        super(dataManager);
        sourcePaths = filePaths;
        filters = fileFilters;
    }

    public List<String> getResultFileList() {
        return resultFiles;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        // A null or empty source list adds nothing. resultFiles is never cleared, so running
        // execute again appends to the earlier results.
        if (CollectionUtils.isNullOrEmpty(sourcePaths)) {
            return;
        }
        for (String filePath : sourcePaths) {
            FileUtils.collectFiles(filePath, filters, true, resultFiles);
        }
    }
}
