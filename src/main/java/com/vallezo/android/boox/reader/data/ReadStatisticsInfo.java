/*
 * Public mutable holder for one document's reading statistics: name, progress and times.
 */
package com.vallezo.android.boox.reader.data;

public class ReadStatisticsInfo {

    public String name;
    public double readingProgress;

    public String docId;
    public long totalTime;
    public long avgTime;
}
