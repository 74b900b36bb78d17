/*
 * Carries the document ids to start replicating, stored as the list object passed in.
 */
package com.vallezo.android.boox.reader.event;

import java.util.List;

public class StartReaderDocReplicatorEvent {

    private final List<String> docIdList;

    public StartReaderDocReplicatorEvent(List<String> docIdList) {
        this.docIdList = docIdList;
    }

    public List<String> getDocIdList() {
        return docIdList;
    }
}
