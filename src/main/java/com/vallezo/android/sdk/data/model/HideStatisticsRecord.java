/*
 * Holds a list of document ids. toString prints them through toArray, so the list must be non-null
 * whenever toString is called.
 */
package com.vallezo.android.sdk.data.model;

import java.util.Arrays;
import java.util.List;

public class HideStatisticsRecord {
    private List<String> docIdList;

    public HideStatisticsRecord(List<String> docIdList) {
        this.docIdList = docIdList;
    }

    public List<String> getDocIdList() {
        return docIdList;
    }

    public void setDocIdList(List<String> docIdList) {
        this.docIdList = docIdList;
    }

    @Override
    public String toString() {
        return "HideStatisticsRecord{" +
                "docIdList=" + Arrays.toString(docIdList.toArray()) +
                '}';
    }
}
