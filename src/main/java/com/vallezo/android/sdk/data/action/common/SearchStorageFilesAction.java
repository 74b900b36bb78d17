/*
 * Searches a directory tree for files matching a pattern, skipping hidden files, and emits the
 * matches as an Rx action. create passes the pattern through safelyGetStr and switches to the
 * observe-on thread of the DataManager's scheduler. It then runs a StorageSearchFileRequest on
 * that thread. The search root is targetDir from setTargetDir, or the external storage root when
 * none was set.
 */
package com.vallezo.android.sdk.data.action.common;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.request.data.fs.StorageSearchFileRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class SearchStorageFilesAction extends RxBaseAction<List<File>> {

    private final DataManager dataManager;
    private final String searchPattern;
    private String targetDir;

    public SearchStorageFilesAction(final DataManager dataManager, final String searchPattern) {
        this.dataManager = dataManager;
        this.searchPattern = searchPattern;
    }

    private List<File> searchFiles(final String searchPattern) throws Exception {
        // A null or empty targetDir falls back to the external storage root. The resolved path is
        // written back to the field, so later subscriptions to this action reuse it.
        if (StringUtils.isNullOrEmpty(targetDir)) {
            targetDir = EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath();
        }
        final StorageSearchFileRequest request = new StorageSearchFileRequest(dataManager, new File(targetDir))
                .setSearchPattern(searchPattern)
                .setSkipHiddenFile(true);
        // Passing the application context is needed before execute, and execute blocks until the
        // walk ends, so the result list is complete when it is read.
        request.setContext(getAppContext()).execute();
        return request.getResultFileList();
    }

    @Override
    public Observable<List<File>> create() {
        return Observable.just(StringUtils.safelyGetStr(searchPattern))
                .observeOn(dataManager.getScheduler().getObserveOn())
                .map(searchPattern -> searchFiles(searchPattern));
    }

    public SearchStorageFilesAction setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }
}
