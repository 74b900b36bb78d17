/*
 * Plain holder for one annotation count result: a string id, a count and an update time. The alias
 * constants give the column names that the query adapter reads these three fields from.
 */
package com.vallezo.android.sdk.data.model;

import java.util.Date;

public class BookAnnotationCount {

    /**
     * These strings must equal the column aliases in the producing query, since the cursor is
     * searched by these exact names.
     */
    public static final String ALIAS_NAME_ID_STRING = "idString";
    public static final String ALIAS_NAME_COUNT = "count";
    public static final String ALIAS_NAME_UPDATED_AT = "updatedAt";

    public String idString;
    public int count;
    public Date updatedAt;

    public int getCount() {
        return count;
    }

    public String getIdString() {
        return idString;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        return "BookAnnotationCount{" +
                "idString='" + idString + '\'' +
                ", count=" + count +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
