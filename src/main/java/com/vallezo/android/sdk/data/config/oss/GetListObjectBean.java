/*
 * Holds the parameters of an OSS object listing: prefix, marker, delimiter, encoding type and key
 * limit, each set through a setter that returns this so calls chain. updateListObjectsRequest
 * copies those five values onto an SDK ListObjectsRequest. retryTimes starts at 2, is not copied
 * onto the request, and is read only through its getter.
 */
package com.vallezo.android.sdk.data.config.oss;

import com.alibaba.sdk.android.oss.model.ListObjectsRequest;

public class GetListObjectBean {

    private String prefix;
    private String marker;
    private String delimiter;
    private String encodingType;
    /**
     * An Integer rather than an int, so the key limit can be left null when unset.
     */
    private Integer maxKeys;

    private int retryTimes = 2;

    public GetListObjectBean() {

    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public String getMarker() {
        return marker;
    }

    public Integer getMaxKeys() {
        return maxKeys;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public GetListObjectBean setDelimiter(String delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    public GetListObjectBean setEncodingType(String encodingType) {
        this.encodingType = encodingType;
        return this;
    }

    public GetListObjectBean setMarker(String marker) {
        this.marker = marker;
        return this;
    }

    public GetListObjectBean setMaxKeys(Integer maxKeys) {
        this.maxKeys = maxKeys;
        return this;
    }

    public GetListObjectBean setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public GetListObjectBean setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    /**
     * Writes all five fields as they are, nulls included, onto the caller's request, so call it
     * after every setter has run.
     */
    public void updateListObjectsRequest(ListObjectsRequest listObjectsRequest) {
        listObjectsRequest.setMarker(marker);
        listObjectsRequest.setPrefix(prefix);
        listObjectsRequest.setDelimiter(delimiter);
        listObjectsRequest.setEncodingType(encodingType);
        listObjectsRequest.setMaxKeys(maxKeys);
    }
}
