/*
 * Describes reading time over the span from startDate to endDate: an average, a stored total, and
 * an optional list of per-day ReadTimeDayBean entries. Setters return this so they can be chained,
 * as ReadTimeStatisticsBean.getDummy does.
 */
package com.vallezo.android.sdk.data.model.statistics;

import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.List;

public class ReadTimeDataBean {
    private long avgTime;
    private List<ReadTimeDayBean> days;
    private String endDate;

    private String startDate;

    private long totalTime;

    public long getAvgTime() {
        return avgTime;
    }

    public List<ReadTimeDayBean> getDays() {
        return days;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * With null or empty days, returns DateTimeUtil.getWeekTime of the stored totalTime. Otherwise
     * it ignores that field and sums DateTimeUtil.getDayTime of each day's total. For example,
     * days with totals a and b give getDayTime(a) + getDayTime(b). A null element in days throws
     * NullPointerException.
     */
    public long getTotalTimeByDays() {
        if (CollectionUtils.isNullOrEmpty(days)) {
            return DateTimeUtil.getWeekTime(totalTime);
        }
        // This local shadows the field, so inside the loop totalTime is the running sum, not the
        // stored total.
        long totalTime = 0L;
        for (ReadTimeDayBean readTimeDayBean : days) {
            totalTime += DateTimeUtil.getDayTime(readTimeDayBean.getTotalTime());
        }
        return totalTime;
    }

    public ReadTimeDataBean setAvgTime(long avgTime) {
        this.avgTime = avgTime;
        return this;
    }

    public ReadTimeDataBean setDays(List<ReadTimeDayBean> days) {
        this.days = days;
        return this;
    }

    public ReadTimeDataBean setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public ReadTimeDataBean setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public ReadTimeDataBean setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }
}
