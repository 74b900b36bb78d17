/*
 * For each tag in the given map, checks whether the tag's listed folders hold any files. Tags
 * already verified are skipped. Tags with files are marked verified through ApplicationUtil. All
 * other tags collect in unverifiedTagSet, read through getUnVerifyTagSet and hasUnverifiedTags.
 * The set is never cleared, so repeated executes add to earlier results.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.ApplicationUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceVerifyRequest extends BaseFSRequest {

    private Map<String, List<String>> resourceFiles;
    private Set<String> unverifiedTagSet = new HashSet<>();


    public ResourceVerifyRequest(@NonNull DataManager dm, @NonNull Map<String, List<String>> resourceFiles) {
        super(dm);
        this.resourceFiles = resourceFiles;
    }

    private boolean hasFilesFor(List<String> folder) {
        if (CollectionUtils.isNullOrEmpty(folder)) {
            // A tag with a null or empty folder list counts as having files, so it is marked
            // verified with nothing checked.
            return true;
        }
        ArrayList<String> resultSet = new ArrayList<>();
        for(String path: folder){
            // relative paths are resolved against external storage
            if(!path.contains(EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath())) {
                path = EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath() + File.separator + path;
            }
            // All folders feed one list, so a single file found in any folder is enough for the
            // whole tag to pass.
            FileUtils.collectFiles(path, null, false, resultSet);
        }
        return !CollectionUtils.isNullOrEmpty(resultSet);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        // An empty or null map ends execute early, leaving unverifiedTagSet empty and
        // hasUnverifiedTags false.
        if (CollectionUtils.isNullOrEmpty(resourceFiles)) {
            return;
        }
        for (String tag : resourceFiles.keySet()) {
            if (ApplicationUtil.isResourceVerified(getContext(), tag)) {
                continue;
            }
            if (hasFilesFor(resourceFiles.get(tag))) {
                ApplicationUtil.setSystemVerifyFlagDone(getContext(), tag);
                continue;
            }
            unverifiedTagSet.add(tag);
        }
    }

    public Set<String> getUnVerifyTagSet() {
        return unverifiedTagSet;
    }

    public boolean hasUnverifiedTags() {
        return !CollectionUtils.isNullOrEmpty(unverifiedTagSet);
    }
}
