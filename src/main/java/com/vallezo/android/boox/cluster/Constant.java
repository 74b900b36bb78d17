/*
 * Shared constants: an API path segment, a key name, and a fixed list of index host addresses.
 */
package com.vallezo.android.boox.cluster;

public class Constant {
    public static String API_1 = "/api/1/";
    public static final String LANG_TAG = "lang";

    /**
     * Ten plain-http addresses, five under each of two domains.
     */
    public static final String[] INDEX_SERVER_HOST_ARRAY = {"http://index1.sync-service.example", "http://index2.sync-service.example",
            "http://index3.sync-service.example", "http://index4.sync-service.example", "http://index5.sync-service.example",
            "http://index1.reader-service.example", "http://index2.reader-service.example", "http://index3.reader-service.example",
            "http://index4.reader-service.example", "http://index5.reader-service.example"};

}
