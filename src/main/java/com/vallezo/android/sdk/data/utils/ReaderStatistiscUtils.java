/*
 * Reads and maintains reading-statistics rows stored as OnyxStatisticsModel in a DBFlow database,
 * and leaves most loading and aggregation to StatisticsUtils. The clear methods delete rows
 * directly through the writable database registered as "OnyxStatisticsModel".
 * getLocalRecentFinshBooks turns statistics rows into Book summaries, then adds to each book a
 * name, begin and end times and a total reading time taken from further per-document queries.
 * hideLocalRecentFinishBooks flags every row of the given documents as hidden inside one
 * transaction.
 */
package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.db.OnyxStatisticsDatabase;
import com.vallezo.android.sdk.data.model.Book;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel_Table;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.provider.reader.ReadTimeRangeProviderBase;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;
import java.util.List;

public class ReaderStatistiscUtils {
    private static final String TAG = ReaderStatistiscUtils.class.getSimpleName();

    /**
     * A delete with no where clause removes every statistics row.
     */
    public static void clearAllStatistics() {
        DatabaseWrapper wrapper = FlowManager.getDatabase("OnyxStatisticsModel").getWritableDatabase();
        SQLite.delete(OnyxStatisticsModel.class).execute(wrapper);
    }

    /**
     * A null or empty id list returns before the database is opened, so nothing is deleted.
     */
    public static void clearStatistics(List<String> docUniqueIds) {
        if (CollectionUtils.isNullOrEmpty(docUniqueIds)) {
            return;
        }
        DatabaseWrapper wrapper = FlowManager.getDatabase("OnyxStatisticsModel").getWritableDatabase();
        SQLite.delete(OnyxStatisticsModel.class).where(OnyxStatisticsModel_Table.docId.in(docUniqueIds)).execute(wrapper);
    }



    public static long getLocalAnnotationCount(String docUniqueId) {
        return StatisticsUtils.getAnnotationCount(docUniqueId);
    }

    public static List<Integer> getLocalReadDistribute(String dateType) {
        List<OnyxStatisticsModel> models = StatisticsUtils.loadStatisticsList(1, dateType);
        return StatisticsUtils.getReadDistribute(models);
    }


    /**
     * Books come from StatisticsUtils, capped at limit. Each book then gets up to four more
     * queries by docId, so the cost grows with the number of books returned.
     */
    public static List<Book> getLocalRecentFinshBooks(String keywords, int limit) {
        List<OnyxStatisticsModel> models = (List<OnyxStatisticsModel>) StatisticsUtils.loadVisibleStatisticsListOrderByTime(6, false, keywords);
        List<Book> books = StatisticsUtils.converToBooks(models, limit);
        for (Book book : books) {
            final String docId = book.getDocId();
            List<OnyxStatisticsModel> list = (List<OnyxStatisticsModel>) StatisticsUtils.loadStatisticsListByDocId(docId);
            // The first row for the document supplies the name. If there are no rows, the name set
            // by converToBooks stays.
            if (list.size() > 0) {
                book.setName(list.get(0).getName());
            }
            Date begin = null;
            Date end = null;
            // The first row of this ordered query gives the begin time. Begin stays null when
            // there are no rows.
            list = (List<OnyxStatisticsModel>) StatisticsUtils.loadStatisticsListOrderByTime(docId, 0, false);
            if (null != list && list.size() > 0) {
                begin = list.get(0).getEventTime();
                book.setBegin(begin);
            }
            // The first row of the second ordered query gives the end time.
            list = (List<OnyxStatisticsModel>) StatisticsUtils.loadStatisticsListOrderByTime(docId, false);
            if (null != list && list.size() > 0) {
                end = list.get(0).getEventTime();
                book.setEnd(end);
            }

            // Durations are summed only over rows that StatisticsUtils loads from begin onward, so
            // a book with no begin time starts at zero.
            long readingTime = 0;
            if (begin != null) {
                List<OnyxStatisticsModel> readModels = (List<OnyxStatisticsModel>) StatisticsUtils.loadStatisticsList(docId, 1, begin);
                for (OnyxStatisticsModel onyxStatisticsModel : readModels) {
                    readingTime += onyxStatisticsModel.getDurationTime();
                }
            }
            // Fallback when the summed durations are zero or less: use the span between the two
            // times in milliseconds. For example, begin 10:00:00 and end 10:30:00 give 1,800,000.
            if (readingTime <= 0 && begin != null & end != null) {
                readingTime = end.getTime() - begin.getTime();
            }
            // Clamps to zero, for example when end is earlier than begin.
            book.setReadingTime(Math.max(readingTime, 0));
        }
        return books;
    }

    /**
     * Counts rows whose status column equals 0.
     */
    public static long getLocalUnPushCount() {
        return new Select(Method.count()).from(OnyxStatisticsModel.class)
                .where(OperatorGroup.clause().and(OnyxStatisticsModel_Table.status.eq(0))).count();
    }

    /**
     * The current time is read once and passed in, so every range that rangeProvider builds uses
     * the same moment.
     */
    public static ReadTimeStatisticsBean getReadTimeStatistics(String category,  ReadTimeRangeProviderBase rangeProvider) {
        Date nowDate = DateTimeUtil.getNowDate();
        List<OnyxStatisticsModel> models = StatisticsUtils.loadStatisticsList(1, category);
        return StatisticsUtils.getReadTimeStatisticsData(models, nowDate, rangeProvider);
    }

    /**
     * For each id, loads all rows with that docId, sets hideRecord and updates each row. Ids with
     * no rows are skipped. Marking the transaction successful before ending it commits the
     * changes.
     */
    public static void hideLocalRecentFinishBooks(final List<String> bookIds) {
        DatabaseWrapper wrapper = FlowManager.getDatabase("OnyxStatisticsModel").getWritableDatabase();
        wrapper.beginTransaction();
        for (String docId : bookIds) {
            List<OnyxStatisticsModel> list = new Select().from(OnyxStatisticsModel.class).where(OnyxStatisticsModel_Table.docId.eq(docId)).queryList();
            if (list.isEmpty()) {
                continue;
            }
            for (OnyxStatisticsModel model : list) {
                model.setHideRecord(true);
                model.update();
            }
        }
        wrapper.setTransactionSuccessful();
        wrapper.endTransaction();
    }
}
