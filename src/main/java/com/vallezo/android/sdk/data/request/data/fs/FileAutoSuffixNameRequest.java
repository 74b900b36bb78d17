/*
 * Picks a name that is not in the list of existing names by appending an increasing number to
 * baseName, and stores it so getFileName can return it after execute.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;

import java.util.List;

public class FileAutoSuffixNameRequest extends BaseFSRequest {
    private String fileName;
    private List<String> baseNames;
    private String baseName;

    public FileAutoSuffixNameRequest(DataManager dataManager, List<String> existNames, String baseName) {
        super(dataManager);
        this.baseNames = existNames;
        this.baseName = baseName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        fileName = generateUniqueName(baseNames);
    }

    /**
     * Tries baseName, then baseName1, baseName2 and so on, with no separator. The n+1 candidates
     * are all different, so at least one of them is not among the n names. Example: names [doc,
     * doc1] give maxCount 3; doc and doc1 are taken, so doc2 is returned. A null list or a null
     * entry in it throws.
     */
    private String generateUniqueName(List<String> names) {
        int maxCount = names.size() + 1;
        String newName = baseName;
        for (int i = 0; i < maxCount; i++) {
            String candidate = baseName;
            if (i > 0) {
                candidate += i;
            }
            if (containsName(candidate, names)) {
                continue;
            }
            newName = candidate;
            break;
        }
        return newName;
    }

    private boolean containsName(String name, List<String> names) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

}
