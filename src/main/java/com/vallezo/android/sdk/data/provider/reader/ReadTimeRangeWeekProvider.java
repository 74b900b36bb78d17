/*
 * Supplies week ranges: the current range is the week containing the given date, and the previous
 * range is the week containing the date one week earlier. Both boundaries come from DateTimeUtil.
 */
package com.vallezo.android.sdk.data.provider.reader;

import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.Date;

public class ReadTimeRangeWeekProvider implements ReadTimeRangeProviderBase {

    private Date date;

    @Override
    public Date getDate() {
        // With no date set, or after setDate(null), the current time is returned on each call.
        return date == null ? DateTimeUtil.getNowDate() : date;
    }

    @Override
    public Date getPreviousRangeEnd(Date date) {
        return DateTimeUtil.weekEnd(DateTimeUtil.getPreWeekDate(date));
    }

    @Override
    public Date getPreviousRangeStart(Date date) {
        return DateTimeUtil.weekStart(DateTimeUtil.getPreWeekDate(date));
    }

    @Override
    public Date getRangeEnd(Date date) {
        return DateTimeUtil.weekEnd(date);
    }

    @Override
    public Date getRangeStart(Date date) {
        return DateTimeUtil.weekStart(date);
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }
}
