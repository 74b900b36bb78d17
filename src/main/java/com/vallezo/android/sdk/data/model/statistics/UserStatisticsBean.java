/*
 * Summarizes a user's reading: total and current reading time as longs, read, finished and note
 * counts as Strings, and a list of recently finished StatisticsDataBean records. Setters are plain
 * void assignments with no checks, so every field keeps whatever value, null or zero included, was
 * last set.
 */
package com.vallezo.android.sdk.data.model.statistics;

import java.util.List;

public class UserStatisticsBean {

    private long totalTime;
    /**
     * These counts are Strings and stay null until set, so parse and null-check them before any
     * arithmetic.
     */
    private String read;
    private String finished;
    private String noteCount;
    private long currentReadTime;

    /**
     * Stored by reference and null until set, so check it before iterating.
     */
    private List<StatisticsDataBean> recentFinished;

    public long getCurrentReadTime() {
        return currentReadTime;
    }

    public String getFinished() {
        return finished;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public String getRead() {
        return read;
    }

    public List<StatisticsDataBean> getRecentFinished() {
        return recentFinished;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setCurrentReadTime(long currentReadTime) {
        this.currentReadTime = currentReadTime;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRecentFinished(List<StatisticsDataBean> recentFinished) {
        this.recentFinished = recentFinished;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Prints recentFinished through List.toString, which calls each StatisticsDataBean.toString,
     * so the output grows with the list's length.
     */
    @Override
    public String toString() {
        return "UserStatisticsBean{" +
                "totalTime=" + totalTime +
                ", read='" + read + '\'' +
                ", finished='" + finished + '\'' +
                ", noteCount='" + noteCount + '\'' +
                ", currentReadTime=" + currentReadTime +
                ", recentFinished=" + recentFinished +
                '}';
    }
}
