package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * Stored in the `DownloadLink` table; the columns are those of DownloadLink_Table.
 */
public class DownloadLink extends BaseData {
    public String ext;
    public String provider;
    public String url;
    public String md5;
    public long expires;
}
