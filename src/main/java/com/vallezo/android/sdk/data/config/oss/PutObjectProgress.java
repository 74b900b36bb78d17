/*
 * Records upload progress as a current size and a total size, with chained setters and a readable
 * toString.
 */
package com.vallezo.android.sdk.data.config.oss;

public class PutObjectProgress {

    private long currentSize;
    private long totalSize;

    public PutObjectProgress() {

    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Tests exact equality only. A fresh object with both sizes at 0 reports finished, and a
     * current size of 120 against a total of 100 does not.
     */
    public boolean isFinished() {
        return totalSize == currentSize;
    }

    public PutObjectProgress setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
        return this;
    }

    public PutObjectProgress setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    @Override
    public String toString() {
        return new StringBuilder("PutObjectProgress{currentSize=")
                .append(currentSize)
                .append(", totalSize=")
                .append(totalSize)
                .append('}')
                .toString();
    }
}
