/*
 * Carries the two inputs of an OSS object download: the object key and a byte Range. Both setters
 * return this, so a request can be built in one chained expression.
 */
package com.vallezo.android.boox.common.oss.data;

import com.alibaba.sdk.android.oss.model.Range;

public class GetObjectBean {
    private String ossFileObjectKey;
    private Range range;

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
