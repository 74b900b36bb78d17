package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * Stored in the `DownloadTask` table; the columns are those of DownloadTask_Table.
 */
public class DownloadTask extends BaseData {
    public int taskId;
    public String name;
    public String url;
    public String path;
    public Date finishedAt;
}
