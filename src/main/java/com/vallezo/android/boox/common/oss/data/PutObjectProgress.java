/*
 * Records bytes sent so far against the total bytes of an upload.
 */
package com.vallezo.android.boox.common.oss.data;

public class PutObjectProgress {

    private long currentSize;
    private long totalSize;

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Compares the two counts for exact equality. A fresh object with both at zero already reports
     * finished, and a current size beyond the total does not.
     */
    public boolean isFinished() {
        return getTotalSize() == getCurrentSize();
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
        return "PutObjectProgress{" +
                "currentSize=" + currentSize +
                ", totalSize=" + totalSize +
                '}';
    }
}
