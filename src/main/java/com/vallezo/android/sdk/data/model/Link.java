package com.vallezo.android.sdk.data.model;

/**
 * Where one format of a product can be downloaded from: the provider (for example "oss"), the
 * object key, the URL, the file's name, size and MD5.
 */
public class Link {
    public String provider;
    public String key;
    public String url;
    public String displayName;
    public long size;
    public String md5;
}
