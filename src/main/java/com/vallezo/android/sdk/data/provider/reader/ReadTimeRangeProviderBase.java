/*
 * Defines a current date range and the range just before it, both derived from a given date.
 */
package com.vallezo.android.sdk.data.provider.reader;

import java.util.Date;

public interface ReadTimeRangeProviderBase {

    Date getDate();

    Date getPreviousRangeEnd(Date date);

    Date getPreviousRangeStart(Date date);

    Date getRangeEnd(Date date);

    Date getRangeStart(Date date);

    void setDate(Date date);
}
