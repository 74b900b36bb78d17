/*
 * Builds reading-time and annotation reports from OnyxStatisticsModel records and reads and saves
 * those records through DBFlow queries. For time reports, each record's event time picks a day key
 * and its duration is added to that day. buildReadTimeDayBeans is the base that sumTotalReadTime,
 * getAverageDailyTime and buildReadTimeDataBean all build on. getReadTimeStatisticsData runs that
 * chain for a current range and a previous range from a ReadTimeRangeProviderBase and compares
 * their totals. getReadDistribute spreads durations over the 24 hours of the day, filterAnnotation
 * counts distinct annotation texts, and the load methods add an account filter only when an
 * account id is given.
 */
package com.vallezo.android.sdk.data.utils;

import android.text.TextUtils;

import com.vallezo.android.sdk.data.model.Book;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel_Table;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeDataBean;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeDayBean;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.provider.reader.ReadTimeRangeProviderBase;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StatisticsUtils {

    /**
     * getReadDistribute divides by this value, which treats record durations as milliseconds.
     */
    private final static long MILLIS_PER_MINUTE = (60 * 1000);
    private final static int HOURS_PER_DAY = 24;

    public static final String ENABLE_STATISTICS_KEY = "library_enable_statistics_preference_key";

    /**
     * Divides the range total by the day count from DateTimeUtil.countDaysRangIn, using integer
     * division; for example, 7,200,000 over 3 days gives 2,400,000. A count of 0 returns the whole
     * total rather than dividing by zero.
     */
    private static long getAverageDailyTime(final Collection<OnyxStatisticsModel> items, Date start, Date end) {
        if (CollectionUtils.isNullOrEmpty(items)) {
            return 0L;
        }
        long totalTime = sumTotalReadTime(items, start, end);
        int days = DateTimeUtil.countDaysRangIn(start, end);
        if (days == 0) {
            return totalTime;
        }
        return totalTime / days;
    }

    /**
     * Day key shared by range seeding and event lookup; both sides must use this one format, or no
     * event would match a seeded day.
     */
    private static String formatDayKey(Date date) {
        return DateTimeUtil.formatDate(date, DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);
    }

    /**
     * Keys are only the day of the month (1 to 31), so the 5th of two different months counts as
     * the same day.
     */
    private static void incrementDayOfMonthCount(final Map<Integer, Integer> map, Date start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Integer count = map.get(dayOfMonth);
        if (count == null) {
            count = 1;
        } else {
            count += 1;
        }
        map.put(dayOfMonth, count);
    }

    /**
     * Keeps the first record seen for each docId, in iteration order, until limit books exist. A
     * later duplicate is skipped, so a book's end time comes from its first record. A limit of 0
     * or less returns an empty list, because the size check passes before any book is added.
     */
    public static List<Book> converToBooks(List<OnyxStatisticsModel> models, int limit) {
        List<Book> books = new ArrayList<>();
        List<String> docIdList = new ArrayList<>();

        for (OnyxStatisticsModel model : models) {
            if (books.size() >= limit) {
                break;
            }

            String id = model.getDocId();
            if (docIdList.contains(id)) {
                continue;
            } else {
                docIdList.add(id);
            }
            Book book = new Book();
            book.setMd5(model.getMd5());
            book.setDocId(id);
            book.setId(model.getId());
            book.setHideRecord(model.isHideRecord());
            book.setName(model.getName());
            book.setEnd(model.getEventTime());
            book.setPath(model.getPath());
            books.add(book);
        }
        docIdList.clear();
        return books;
    }

    /**
     * Events whose day was not seeded from the range are dropped here, which is how records
     * outside start..end stay out of the totals.
     */
    private static void addDurationToDay(final Map<String, Long> map, Date start, Long durationTime) {
        String dayKey = formatDayKey(start);
        if (!map.containsKey(dayKey)) {
            return;
        }
        long duration = map.get(dayKey);
        duration += durationTime;
        map.put(dayKey, duration);
    }

    /**
     * Seeds every day in the range with 0 so that days without reading still appear. The TreeMap
     * orders the output by key string, and a null item collection counts as empty.
     */
    private static List<ReadTimeDayBean> buildReadTimeDayBeans(final Collection<OnyxStatisticsModel> items, Date start, Date end) {
        Map<String, Long> map = new TreeMap<>();
        List<Date> dates = DateTimeUtil.getDatesRangIn(start, end);
        for (int i = 0; i < dates.size(); ++i) {
            map.put(formatDayKey(dates.get(i)), 0L);
        }

        Collection<OnyxStatisticsModel> finalItems = items != null ? items : new ArrayList<>();
        for (OnyxStatisticsModel item : finalItems) {
            Date date = item.getEventTime();
            Long durationTime = item.getDurationTime();
            addDurationToDay(map, date, durationTime);
        }
        List<ReadTimeDayBean> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            ReadTimeDayBean dayBean = new ReadTimeDayBean();
            // Each day's raw sum goes through DateTimeUtil.getDayTime before it is stored.
            dayBean.setDate(entry.getKey()).setTotalTime(DateTimeUtil.getDayTime(entry.getValue()));
            list.add(dayBean);
        }
        map.clear();
        return list;
    }

    /**
     * The hour comes from Calendar.HOUR_OF_DAY (0 to 23). getReadDistribute fills all 24 keys in
     * advance, so map.get never returns null for that map.
     */
    private static void addDurationToHour(Map<Integer, Long> map, Date start, Long durationTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour <= -1) {
            return;
        }
        long duration = map.get(hour);
        duration += durationTime;
        map.put(hour, duration);
    }

    /**
     * Changes the caller's list: entries whose action is "delete" are removed in place. After
     * that, returns the number of distinct orgText values; for example, texts [a, b, a] return 2.
     */
    public static long filterAnnotation(List<OnyxStatisticsModel> models) {
        int i;

        for (i = 0; i < models.size(); i++) {
            if (models.get(i).getAction().equals("delete")) {
                models.remove(i);
                // Steps back so the element that moved into slot i after the removal is also
                // checked.
                i--;
            }
        }

        Map<String, Long> annotationsMap = new LinkedHashMap<>();
        for (i = 0; i < models.size(); i++) {
            String orgtext = models.get(i).getOrgText();
            long count = annotationsMap.containsKey(orgtext) ? annotationsMap.get(orgtext) + 1L : 1L;
            annotationsMap.put(orgtext, count);
        }

        return annotationsMap.size();
    }

    private static ReadTimeDataBean buildReadTimeDataBean(final Collection<OnyxStatisticsModel> items, Date start, Date end) {
        ReadTimeDataBean dataBean = new ReadTimeDataBean();
        SimpleDateFormat format = DateTimeUtil.DATE_FORMAT_YYYYMMDD_2;
        dataBean.setStartDate(DateTimeUtil.formatDate(start, format))
                .setEndDate(DateTimeUtil.formatDate(end, format))
                .setTotalTime(sumTotalReadTime(items, start, end))
                .setAvgTime(getAverageDailyTime(items, start, end))
                .setDays(buildReadTimeDayBeans(items, start, end));
        return dataBean;
    }

    public static long getAnnotationCount(String docId) {
        // The cast depends on queryList returning a List; filterAnnotation then removes "delete"
        // entries from that list while it counts.
        return filterAnnotation((List<OnyxStatisticsModel>) loadStatisticsList(2, docId));
    }

    /**
     * Returns 24 values, one per hour from 0 to 23: the minutes read in that hour, averaged over
     * the distinct days of the month that have records.
     */
    public static List<Integer> getReadDistribute(Collection<OnyxStatisticsModel> items) {
        Map<Integer, Integer> readDaysMap = new TreeMap<>();
        Map<Integer, Long> readHoursMap = new TreeMap<>();
        for (int i = 0; i < HOURS_PER_DAY; i++) {
            readHoursMap.put(i, 0L);
        }

        for (OnyxStatisticsModel item : items) {
            Date date = item.getEventTime();
            Long durationTime = item.getDurationTime();
            incrementDayOfMonthCount(readDaysMap, date);
            addDurationToHour(readHoursMap, date, durationTime);
        }
        // The day count is at least 1, so an empty collection gives 24 zeros and never divides by
        // zero.
        int monthDays = Math.max(1, readDaysMap.size());
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> entry : readHoursMap.entrySet()) {
            // Example: hour 9 has 5,400,000 ms over 3 distinct days, so 5,400,000 / 3 = 1,800,000,
            // and 1,800,000 / 60,000 gives 30 minutes; results are truncated.
            list.add((int)((entry.getValue() / monthDays) / MILLIS_PER_MINUTE));
        }

        readDaysMap.clear();
        readHoursMap.clear();
        return list;
    }

    /**
     * Compares the current range with the previous range for indexDate. rateAdd is the percent
     * change and rate is current as a percent of previous; for example, current 90 and previous 60
     * give "+50" and "150" before formatting.
     */
    public static ReadTimeStatisticsBean getReadTimeStatisticsData(Collection<OnyxStatisticsModel> items, Date indexDate, ReadTimeRangeProviderBase rangeProvider) {
        ReadTimeDataBean statistics = buildReadTimeDataBean(items, rangeProvider.getRangeStart(indexDate), rangeProvider.getRangeEnd(indexDate));
        ReadTimeDataBean previousStatistics = buildReadTimeDataBean(items, rangeProvider.getPreviousRangeStart(indexDate), rangeProvider.getPreviousRangeEnd(indexDate));
        String rateAdd;
        // With a previous total of 0 there is no base to divide by, so both rates fall back to a
        // formatted 100.
        if (previousStatistics.getTotalTime() == 0) {
            rateAdd = StringUtils.percentageDefaultFormat(100f);
        } else {
            // The / 1f forces float division; a long division would turn a change of 30 on 60 into
            // 0 before the multiplication by 100.
            rateAdd = StringUtils.percentageDefaultFormat((statistics.getTotalTime() - previousStatistics.getTotalTime()) / 1f / previousStatistics.getTotalTime() * 100f);
        }
        String rate = (previousStatistics.getTotalTime() == 0) ? StringUtils.percentageDefaultFormat(100f)
                : StringUtils.percentageDefaultFormat(statistics.getTotalTime() / 1f / previousStatistics.getTotalTime() * 100f);
        // A "+" is added only when the current total is higher, including when the previous total
        // is 0; an equal or falling total keeps the text as formatted.
        if (statistics.getTotalTime() - previousStatistics.getTotalTime() > 0) {
            rateAdd = "+" + rateAdd;
        }
        ReadTimeStatisticsBean bean = new ReadTimeStatisticsBean();
        // The rates are marked for display only when the previous range has reading time, which is
        // the case where they were actually computed.
        bean.setNow(statistics).setPre(previousStatistics).setRateAdd(rateAdd).setRate(rate).setEnableShowRate(previousStatistics.getTotalTime() > 0);
        return bean;
    }

    /**
     * Adds up the day beans after each day's total goes through getDayTime again. A null or empty
     * collection returns 0 without building days.
     */
    private static long sumTotalReadTime(final Collection<OnyxStatisticsModel> items, Date start, Date end) {
        if (CollectionUtils.isNullOrEmpty(items)) {
            return 0L;
        }
        long duration = 0L;
        List<ReadTimeDayBean> list = buildReadTimeDayBeans(items, start, end);
        for (ReadTimeDayBean bean : list) {
            duration += DateTimeUtil.getDayTime(bean.getTotalTime());
        }
        return duration;
    }

    /**
     * Matches type and docId, and keeps only records whose event time is strictly later than
     * start.
     */
    public static Collection<OnyxStatisticsModel> loadStatisticsList(String docId, int statisticsType, Date start) {
        return new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.type.eq(statisticsType))
                .and(OnyxStatisticsModel_Table.docId.eq(docId))
                .and(OnyxStatisticsModel_Table.eventTime.greaterThan(start)).queryList();
    }

    public static Collection<OnyxStatisticsModel> loadStatisticsListByDocId(String docId) {
        return new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.docId.eq(docId)).queryList();

    }

    /**
     * The row limit comes first and the account condition is added afterwards to the same Where. A
     * null or empty accountId returns records from all accounts.
     */
    public static Collection<OnyxStatisticsModel> loadStatisticsListByStatus(String accountId, int limit, int status) {
        Where where = new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.status.eq(status))
                .limit(limit);

        if (!TextUtils.isEmpty(accountId)) {
            where.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }

        return where.queryList();
    }

    public static Collection<OnyxStatisticsModel> loadStatisticsListOrderByTime(String docId, boolean asc) {
        return new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.docId.eq(docId))
                .orderBy(OnyxStatisticsModel_Table.eventTime, asc)
                .queryList();
    }

    public static Collection<OnyxStatisticsModel> loadVisibleStatisticsListOrderByTime(int type, boolean asc, String accountId) {
        Where where = new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.type.eq(type));

        // The OperatorGroup puts "hideRecord is false OR hideRecord is null" in parentheses, so
        // the OR cannot get around the type and account filters. A record with no hideRecord value
        // counts as visible.
        OperatorGroup group = OperatorGroup.clause();
        group.and(OnyxStatisticsModel_Table.hideRecord.eq(false)).
                or(OnyxStatisticsModel_Table.hideRecord.isNull());

        where.and(group);

        if (!TextUtils.isEmpty(accountId)) {
            where.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }

        where.orderBy(OnyxStatisticsModel_Table.eventTime, asc);

        return where.queryList();
    }

    /**
     * Runs every save in one transaction on the "OnyxStatisticsModel" database. Marking it
     * successful before endTransaction commits all the saves together.
     */
    public static void saveStatisticsList(Collection<OnyxStatisticsModel> items) {
        DatabaseWrapper database = FlowManager.getDatabase("OnyxStatisticsModel").getWritableDatabase();
        database.beginTransaction();
        for (OnyxStatisticsModel statistics : items) {
            statistics.save();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static Collection<OnyxStatisticsModel> loadStatisticsListOrderByTime(String docId, int statisticsType, boolean asc) {
        return new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.type.eq(statisticsType))
                .and(OnyxStatisticsModel_Table.docId.eq(docId))
                .orderBy(OnyxStatisticsModel_Table.eventTime, asc)
                .queryList();
    }

    /**
     * A null or empty accountId applies no account filter, so only the type restricts the result.
     */
    public static Collection<OnyxStatisticsModel> loadStatisticsList(int statisticsType, String accountId) {
        Where where = new Select().from(OnyxStatisticsModel.class)
                .where(OnyxStatisticsModel_Table.type.eq(statisticsType));
        if (!TextUtils.isEmpty(accountId)) {
            where.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }
        return where.queryList();
    }
}
