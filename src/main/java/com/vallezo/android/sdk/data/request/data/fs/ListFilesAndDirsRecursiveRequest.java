/*
 * Walks rootPath recursively and splits every entry's absolute path into a pair: directories
 * first, files second. Hidden entries are left out unless setSkipHidden(false) is called before
 * execute. Unlike the other requests here, it needs no DataManager.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.util.Pair;

import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class ListFilesAndDirsRecursiveRequest extends RxBaseRequest<Pair<List<String>, List<String>>> {

    private final String rootPath;
    private boolean skipHidden = true;

    public ListFilesAndDirsRecursiveRequest(String rootPath) {
        this.rootPath = rootPath;
    }

    public ListFilesAndDirsRecursiveRequest setSkipHidden(boolean skipHidden) {
        this.skipHidden = skipHidden;
        return this;
    }

    @Override
    public Pair<List<String>, List<String>> execute() throws Exception {
        File rootFile = new File(rootPath);
        // TrueFileFilter for both arguments accepts every file and every subdirectory at any
        // depth. listFilesAndDirs also includes the root itself, so rootPath lands in the
        // directory list unless it is hidden.
        Collection files = FileUtils.listFilesAndDirs(rootFile, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);

        List<String> directoryList = new ArrayList<>();
        List<String> fileList = new ArrayList<>();
        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            File file = (File) iterator.next();
            // Filtering happens after the walk, so skipping a hidden directory drops only that
            // directory's own path. Its non-hidden children are still listed.
            if (skipHidden && file.isHidden()) {
                continue;
            }
            String absolutePath = file.getAbsolutePath();
            if (file.isDirectory()) {
                directoryList.add(absolutePath);
            } else {
                fileList.add(absolutePath);
            }
        }
        return new Pair<>(directoryList, fileList);
    }
}
