/*
 * Carries the OSS object key and an SDK Range for fetching one object, with setters that return
 * this; the range stays null unless set.
 */
package com.vallezo.android.sdk.data.config.oss;

import com.alibaba.sdk.android.oss.model.Range;

public class GetObjectBean {

    private String ossFileObjectKey;
    private Range range;

    public GetObjectBean() {

    }

    public String getOssFileObjectKey() {
        return ossFileObjectKey;
    }

    public Range getRange() {
        return range;
    }

    public GetObjectBean setOssFileObjectKey(String ossFileObjectKey) {
        this.ossFileObjectKey = ossFileObjectKey;
        return this;
    }

    public GetObjectBean setRange(Range range) {
        this.range = range;
        return this;
    }
}
