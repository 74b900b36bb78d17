/*
 * Holds four reading statistics through plain getters and setters with no validation. Two are
 * reading times in seconds, kept as long: one for a day and one in total. Two are counts of books
 * read and finished, kept as int. Negative or zero values are stored exactly as given.
 */
package com.vallezo.android.sdk.data.model.statistics;

public class BasicDataBean {
    public static final String COUNT_ALIAS = "mCount";

    /**
     * This and the other three fields stay 0 until their setters run, so a new bean reports zero
     * activity rather than missing data.
     */
    private long dayReadSeconds;
    private int readCount;
    private int finishCount;
    private long totalReadSeconds;

    public long getDayReadSeconds() {
        return dayReadSeconds;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getTotalReadSeconds() {
        return totalReadSeconds;
    }

    public void setDayReadSeconds(long dayReadSeconds) {
        this.dayReadSeconds = dayReadSeconds;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setTotalReadSeconds(long totalReadSeconds) {
        this.totalReadSeconds = totalReadSeconds;
    }

    /**
     * Prints all four fields in the order they are declared, as unquoted numbers.
     */
    @Override
    public String toString() {
        return "BasicDataBean{" +
                "dayReadSeconds=" + dayReadSeconds +
                ", readCount=" + readCount +
                ", finishCount=" + finishCount +
                ", totalReadSeconds=" + totalReadSeconds +
                '}';
    }
}
