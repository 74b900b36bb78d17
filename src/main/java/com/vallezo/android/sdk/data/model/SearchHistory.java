package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * Stored in the `SearchHistory` table; the columns are those of SearchHistory_Table.
 */
public class SearchHistory extends BaseData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
