/*
 * Compares a current period (now) with a previous one (pre), both ReadTimeDataBean. It also holds
 * two rate strings and a flag for whether the rate is shown. Chaining setters let getDummy build a
 * placeholder with zero times and empty strings.
 */
package com.vallezo.android.sdk.data.model.statistics;

import java.util.Collections;

public class ReadTimeStatisticsBean {

    private ReadTimeDataBean now;
    private ReadTimeDataBean pre;
    private String rate;
    private String rateAdd;
    /**
     * Defaults to true, and getDummy leaves it that way.
     */
    private boolean enableShowRate = true;

    public static ReadTimeStatisticsBean getDummy() {
        // Both now and pre point to the same ReadTimeDataBean, so a setter called through getNow()
        // also changes getPre(). Days is Collections.emptyList(), which is immutable: adding
        // through getDays() throws UnsupportedOperationException, and getTotalTimeByDays takes its
        // empty-days branch.
        ReadTimeStatisticsBean readTimeStatisticsBean = new ReadTimeStatisticsBean();
        ReadTimeDataBean readTimeDataBean = new ReadTimeDataBean();
        readTimeDataBean.setAvgTime(0).setStartDate("").setEndDate("")
                .setDays(Collections.emptyList()).setTotalTime(0);
        readTimeStatisticsBean.setNow(readTimeDataBean)
                .setPre(readTimeDataBean)
                .setRate("")
                .setRateAdd("");
        return readTimeStatisticsBean;
    }

    public ReadTimeDataBean getNow() {
        return now;
    }

    public ReadTimeDataBean getPre() {
        return pre;
    }

    public String getRate() {
        return rate;
    }

    public String getRateAdd() {
        return rateAdd;
    }

    public boolean isEnableShowRate() {
        return enableShowRate;
    }

    public ReadTimeStatisticsBean setEnableShowRate(boolean enableShowRate) {
        this.enableShowRate = enableShowRate;
        return this;
    }

    public ReadTimeStatisticsBean setNow(ReadTimeDataBean now) {
        this.now = now;
        return this;
    }

    public ReadTimeStatisticsBean setPre(ReadTimeDataBean pre) {
        this.pre = pre;
        return this;
    }

    public ReadTimeStatisticsBean setRate(String rate) {
        this.rate = rate;
        return this;
    }

    public ReadTimeStatisticsBean setRateAdd(String rateAdd) {
        this.rateAdd = rateAdd;
        return this;
    }
}
