/*
 * Plain serializable holder for the parts of a URI, turned into JSON and back by UriConverter for
 * Feed's uri column.
 */
package com.vallezo.android.boox.subscription.model;

import java.io.Serializable;

public class Uri implements Serializable {
    public String authority;
    public String path;
    public String query;
    public String fragment;
    public String scheme;
    public String host;
    /**
     * Starts at -1 unless set.
     */
    public int port = -1;
    public String schemeSpecificPart;
    public String userInfo;
    public int hash;
    public String getHost() {
        return host;
    }
}
