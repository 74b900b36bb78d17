/*
 * Reads, aggregates and clears reading statistics stored locally in the OnyxStatisticsModel table.
 * Most methods hand off directly to ReaderStatistiscUtils or StatisticsUtils. getStatisticsData is
 * the composite path. It runs one UNION ALL query for counts and duration sums, then gets the
 * distinct document ids, whose metadata from the local data provider supplies the note total.
 * Finally it pairs the recently finished books with that metadata by doc id. The class holds no
 * state, and each query opens the database afresh through FlowManager.
 */
package com.vallezo.android.sdk.data.provider.reader;

import android.content.Context;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.db.DBFlowUtils;
import com.vallezo.android.sdk.data.model.Book;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel_Table;
import com.vallezo.android.sdk.data.model.statistics.BasicDataBean;
import com.vallezo.android.sdk.data.model.statistics.BookMetadataBean;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;
import com.vallezo.android.sdk.data.model.statistics.UserStatisticsBean;
import com.vallezo.android.sdk.data.provider.DataProviderManager;
import com.vallezo.android.sdk.data.utils.ReaderStatistiscUtils;
import com.vallezo.android.sdk.data.utils.StatisticsBasicDataUtils;
import com.vallezo.android.sdk.data.utils.StatisticsUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalStatisticsProvider implements StatisticsProviderBase {

    /**
     * The whole UNION ALL chain is passed as the selection, so SQLiteDatabase.query places it
     * after "SELECT 'NULL' AS mCount FROM OnyxStatisticsModel WHERE". The result is one column
     * named mCount, and StatisticsBasicDataUtils.mapBasicData fills the bean from its rows.
     */
    private BasicDataBean queryBasicData(String accountId) {
        // These bounds for the current day are used only by the last branch, which sums durations.
        final Date dayBegin = DateTimeUtil.getDayBegin();
        final Date dayEnd = DateTimeUtil.getDayEnd();

        BasicDataBean dataBean = new BasicDataBean();
        // This placeholder column only lets the query helper build a valid first SELECT. Every
        // union branch aliases its value as mCount so all rows share that column.
        final String[] projection = {"'NULL' AS mCount"};

        final String accountIdColumn = OnyxStatisticsModel_Table.accountId.toString();
        final String docIdColumn = OnyxStatisticsModel_Table.docId.toString();
        final String timeColumn = OnyxStatisticsModel_Table.eventTime.toString();
        final String statisticsTypeColumn = OnyxStatisticsModel_Table.type.toString();
        final String durationColumn = OnyxStatisticsModel_Table.durationTime.toString();

        // The lower bound is exclusive and the upper bound inclusive, so an event stamped exactly
        // at dayBegin is not counted for today.
        final String timeSelectedStatement = (timeColumn + ">? AND ") +
                (timeColumn + "<=? ");

        StringBuilder where = new StringBuilder();

        // The account id is inlined as an escaped literal instead of a '?'. That keeps the six
        // placeholders and the six arguments aligned whether or not the filter is present. A null
        // or empty id adds no filter, so rows from every account are aggregated.
        final String accountIdSelectedStatement = StringUtils.isNullOrEmpty(accountId)
                ? "" : " AND " + accountIdColumn + "=" + DatabaseUtils.sqlEscapeString(accountId);

        // The leading 'NULL' row is filtered out; each UNION ALL branch then yields one value row
        // in the order read by StatisticsBasicDataUtils.mapBasicData.
        where.append("mCount!='NULL' ");
        where.append("UNION ALL ").append("SELECT COUNT(");
        where.append(docIdColumn).append(") AS ").append("mCount").append(" FROM (SELECT DISTINCT ");
        where.append(docIdColumn).append(" FROM ").append("OnyxStatisticsModel").append(" WHERE ");
        where.append(statisticsTypeColumn).append("=?").append(accountIdSelectedStatement).append(") UNION ALL SELECT COUNT(");
        where.append(docIdColumn).append(") AS ").append("mCount").append(" FROM (SELECT DISTINCT ");
        where.append(docIdColumn).append(" FROM ").append("OnyxStatisticsModel").append(" WHERE ");
        where.append(statisticsTypeColumn).append("=?").append(accountIdSelectedStatement).append(") UNION ALL SELECT SUM(");
        where.append(durationColumn).append(") AS ").append("mCount").append(" FROM ");
        where.append("OnyxStatisticsModel").append(" WHERE ").append(statisticsTypeColumn).append("=? ");
        where.append(accountIdSelectedStatement).append(" UNION ALL SELECT SUM(").append(durationColumn).append(") AS ");
        where.append("mCount").append(" FROM ").append("OnyxStatisticsModel").append(" WHERE ");
        where.append(statisticsTypeColumn).append("=? AND ").append(timeSelectedStatement).append(accountIdSelectedStatement);

        String selection = where.toString();
        // Arguments bind to the '?' marks by position. Type "0" goes to the first count, "6" to
        // the second count, "1" to both sums, and then the day bounds as epoch milliseconds.
        // Reordering the branches means reordering these too. A SUM with no matching rows yields
        // NULL rather than 0.
        String[] selectionArgs = new String[]{
                "0",
                "6",
                "1",
                "1", "" +
                dayBegin.getTime(), "" +
                dayEnd.getTime()};

        DatabaseDefinition database = FlowManager.getDatabase("OnyxStatisticsModel");

        // Try-with-resources closes the cursor even if mapping throws.
        try (CursorWrapper cursor = database.getWritableDatabase().query("OnyxStatisticsModel",
                projection, selection, selectionArgs, null, null, null)) {
            StatisticsBasicDataUtils.mapBasicData(dataBean, cursor);
        }

        return dataBean;
    }

    /**
     * Returns each doc id having at least one type 0 row, optionally limited to one account. The
     * order is whatever the grouped query yields.
     */
    private List<String> queryDocIds(String accountId) {
        final String docIdColumn = OnyxStatisticsModel_Table.docId.toString();
        final String statisticsTypeColumn = OnyxStatisticsModel_Table.type.toString();
        final String accountIdColumn = OnyxStatisticsModel_Table.accountId.toString();
        String[] projection = {docIdColumn};

        StringBuilder where = new StringBuilder();
        String[] selectionArgs = new String[]{};

        where.append(statisticsTypeColumn).append("=0 ");
        // For a blank or null id, selectionArgs stays empty and the query covers all accounts.
        if (StringUtils.isNotBlank(accountId)) {
            where.append(" AND ").append(accountIdColumn).append("=? ");
            selectionArgs = new String[]{accountId};
        }
        where.append(" GROUP BY ").append(docIdColumn);

        // GROUP BY travels inside the selection text, with the groupBy argument left null, so each
        // doc id is returned once.
        String selection = where.toString();

        List<String> docIdList = new ArrayList<>();
        DatabaseDefinition database = FlowManager.getDatabase("OnyxStatisticsModel");
        try (CursorWrapper cursor = database.getWritableDatabase().query("OnyxStatisticsModel",
                projection, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                // The column index is looked up by the name DBFlowUtils gives for the docId
                // property, not by a fixed position.
                String docId = cursor.getString(cursor.getColumnIndex
                        (DBFlowUtils.getColumnName(OnyxStatisticsModel_Table.docId)));
                docIdList.add(docId);
            }
        }

        return docIdList;
    }


    @Override
    public void clearAllStatistics() {
        ReaderStatistiscUtils.clearAllStatistics();
    }

    @Override
    public void clearStatistics(List<String> docIdList) {
        ReaderStatistiscUtils.clearStatistics(docIdList);
    }

    @Override
    public long getAnnotationCount(String accountId) {
        return ReaderStatistiscUtils.getLocalAnnotationCount(accountId);
    }

    @Override
    public List<Integer> getReadDistribute(String accountId) {
        return ReaderStatistiscUtils.getLocalReadDistribute(accountId);
    }

    @Override
    public ReadTimeStatisticsBean getReadTimeWeekStatistics(String accountId, ReadTimeRangeProviderBase rangeProviderBase) {
        return ReaderStatistiscUtils.getReadTimeStatistics(accountId, rangeProviderBase);
    }

    @Override
    public List<Book> getRecentFinshBooks(String accountId, int limit) {
        return ReaderStatistiscUtils.getLocalRecentFinshBooks(accountId, limit);
    }

    /**
     * Combines four sources: basic counts and durations, the note total from book metadata, and
     * the recent finished list. The same accountId is used for each, so a blank id yields figures
     * across all accounts.
     */
    @Override
    public UserStatisticsBean getStatisticsData(String accountId, int limit) {
        BasicDataBean basicBean = queryBasicData(accountId);
        UserStatisticsBean userStatistics = new UserStatisticsBean();
        userStatistics.setCurrentReadTime(basicBean.getDayReadSeconds());
        userStatistics.setRead(String.valueOf(basicBean.getReadCount()));
        userStatistics.setFinished(String.valueOf(basicBean.getFinishCount()));
        userStatistics.setTotalTime(basicBean.getTotalReadSeconds());

        // The note count adds the annotation count of every metadata bean returned. If a doc id
        // appears twice, both beans are counted, but the map keeps only the later one.
        List<String> docIdList = queryDocIds(accountId);
        List<BookMetadataBean> metadataBeans = DataProviderManager.getLocalDataProvider().getBookMetadataBeans(docIdList);
        Map<String, BookMetadataBean> bookMetadataBeanMap = new HashMap<>();
        int annotationCount = 0;
        for (BookMetadataBean bookMetadataBean : metadataBeans) {
            annotationCount += bookMetadataBean.getAnnotationCount();
            bookMetadataBeanMap.put(bookMetadataBean.getDocId(), bookMetadataBean);
        }
        userStatistics.setNoteCount(String.valueOf(annotationCount));

        List<StatisticsDataBean> recentFinishedList = new ArrayList<>();
        // Each finished book must have an end date, because its time becomes the event time. A
        // null end throws NullPointerException.
        List<Book> localRecentFinshBooks = getRecentFinshBooks(accountId, limit);
        for (Book book : localRecentFinshBooks) {
            final String docId = book.getDocId();
            StatisticsDataBean dataBean = new StatisticsDataBean();
            dataBean.setId((int) book.getId());
            dataBean.setHideRecord(book.getHideRecord());
            dataBean.setPath(book.getPath());
            dataBean.setName(book.getName());
            dataBean.setMd5(book.getMd5());
            dataBean.setDocId(docId);
            dataBean.setEventTime(book.getEnd().getTime());
            // This stays null for a book whose doc id had no metadata among the type 0 documents.
            dataBean.setBookMetadataBean(bookMetadataBeanMap.get(docId));
            recentFinishedList.add(dataBean);
        }
        userStatistics.setRecentFinished(recentFinishedList);

        return userStatistics;
    }

    @Override
    public long getUnPushCount() {
        return ReaderStatistiscUtils.getLocalUnPushCount();
    }

    @Override
    public List<OnyxStatisticsModel> getUnPushStatistics(String accountId, int limit) {
        // The raw List cast lets the utility's result be returned as List<OnyxStatisticsModel>,
        // with status 0 selecting which records are loaded.
        return (List) StatisticsUtils.loadStatisticsListByStatus(accountId, limit, 0);
    }

    @Override
    public void hideRecentFinishBooks(List<String> bookHashTagList) {
        ReaderStatistiscUtils.hideLocalRecentFinishBooks(bookHashTagList);
    }

    @Override
    public void saveStatisticsList(List<OnyxStatisticsModel> onyxStatisticsModelList) {
        StatisticsUtils.saveStatisticsList(onyxStatisticsModelList);
    }

    @Override
    public void updateStatistics(Context context, @Nullable OperatorGroup values, @NonNull SQLOperator... where) {

    }

    @Override
    public void updateStatisticsList(List<OnyxStatisticsModel> onyxStatisticsModelList) {
        // This uses the same save routine as saveStatisticsList, so updating and saving a list
        // behave identically here.
        StatisticsUtils.saveStatisticsList(onyxStatisticsModelList);
    }
}
