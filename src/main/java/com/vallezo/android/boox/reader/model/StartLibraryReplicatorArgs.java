/*
 * Describes which documents a library replication should start: either all documents or a given id
 * list. The private constructor means it can only be built through the two factory methods.
 */
package com.vallezo.android.boox.reader.model;

import java.util.List;

public class StartLibraryReplicatorArgs {

    private boolean startAllDoc;
    private List<String> startDocIdList;

    private StartLibraryReplicatorArgs() {}

    /**
     * Only the all flag is set; the id list is left null.
     */
    public static StartLibraryReplicatorArgs startAllDoc() {
        return new StartLibraryReplicatorArgs().setStartAllDoc(true);
    }

    /**
     * The all flag stays false, and the list is stored as given, including a null or empty list.
     */
    public static StartLibraryReplicatorArgs startSpecifyDoc(List<String> docIdList) {
        return new StartLibraryReplicatorArgs().setStartDocIdList(docIdList);
    }

    public String getDebugInfo() {
        // For example, startAllDoc() renders as StartLibraryReplicatorArgs{startAllDoc=true,
        // startDocIdList=null}.
        return new StringBuilder("StartLibraryReplicatorArgs{startAllDoc=").append(startAllDoc)
                .append(", startDocIdList=").append(startDocIdList)
                .append('}').toString();
    }

    public List<String> getStartDocIdList() {
        return startDocIdList;
    }

    public boolean isStartAllDoc() {
        return startAllDoc;
    }

    public StartLibraryReplicatorArgs setStartAllDoc(boolean startAllDoc) {
        this.startAllDoc = startAllDoc;
        return this;
    }

    public StartLibraryReplicatorArgs setStartDocIdList(List<String> startDocIdList) {
        this.startDocIdList = startDocIdList;
        return this;
    }
}
