/*
 * One day's reading entry: a date string, a count and a total time, with chaining setters.
 * ReadTimeDataBean.getTotalTimeByDays sums these entries through DateTimeUtil.getDayTime.
 */
package com.vallezo.android.sdk.data.model.statistics;

public class ReadTimeDayBean {
    private int count;
    private String date;
    private long totalTime;

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public ReadTimeDayBean setCount(int count) {
        this.count = count;
        return this;
    }

    public ReadTimeDayBean setDate(String date) {
        this.date = date;
        return this;
    }

    public ReadTimeDayBean setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }
}
