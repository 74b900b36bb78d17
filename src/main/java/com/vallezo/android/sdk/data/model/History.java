/*
 * Persisted row holding one search key; the id, guid and timestamps mapped by History_Table come
 * from BaseData.
 */
package com.vallezo.android.sdk.data.model;

public class History extends BaseData {
    public String searchKey;

    public History() {

    }

    public History(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String toString() {
        return "History{" +
                "searchKey='" + searchKey + '\'' +
                '}';
    }
}
