/*
 * Public-field record for one downloadable resource: its url, version, size, md5 value, language
 * and flags.
 */
package com.vallezo.android.sdk.data.model;

public class HWRResource {
    public String _id;
    public String url;
    public float version;
    public boolean exist;
    public long size;
    public String md5;
    public String lang;
    public boolean fixed;
}
