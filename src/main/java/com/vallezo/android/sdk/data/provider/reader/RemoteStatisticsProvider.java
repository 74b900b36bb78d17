/*
 * Reads and writes reading-statistics rows through the statistics content provider's CONTENT_URI,
 * using DBFlow ContentUtils helpers in some methods and raw ContentResolver queries with
 * hand-built selection strings in others. Rows carry a numeric type (the queries here use 0, 1, 2
 * and 6), an account id, a doc id, an event time, a duration, a push status and a hide flag. Every
 * method that takes an account id drops the account filter when that id is empty, so one call then
 * spans all accounts. Pushing runs in three steps: getUnPushStatistics fetches status-0 rows,
 * updateStatisticsList flips them to status 1, and getUnPushCount counts what is still at 0.
 */
package com.vallezo.android.sdk.data.provider.reader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.db.DBFlowUtils;
import com.vallezo.android.sdk.data.db.OnyxStatisticsContentProvider;
import com.vallezo.android.sdk.data.model.Annotation_Table;
import com.vallezo.android.sdk.data.model.Book;
import com.vallezo.android.sdk.data.model.BookAnnotationCount;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel_Table;
import com.vallezo.android.sdk.data.model.statistics.BasicDataBean;
import com.vallezo.android.sdk.data.model.statistics.BookMetadataBean;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;
import com.vallezo.android.sdk.data.model.statistics.UserStatisticsBean;
import com.vallezo.android.sdk.data.provider.DataProviderManager;
import com.vallezo.android.sdk.data.utils.RemoteProviderUtils;
import com.vallezo.android.sdk.data.utils.StatisticsBasicDataUtils;
import com.vallezo.android.sdk.data.utils.StatisticsUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RemoteStatisticsProvider implements StatisticsProviderBase {
    /**
     * Keeps its surrounding spaces so it can sit between the id column and the count in
     * buildLimitClause.
     */
    private final String limitKeyword = " LIMIT ";

    @Override
    public void updateStatistics(Context context, @Nullable OperatorGroup setOperatorGroup, @NonNull SQLOperator... sqlOperators) {
        // Delegates to RemoteProviderUtils.update with the optional SET group and the WHERE
        // operators.
        RemoteProviderUtils.update(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, setOperatorGroup, sqlOperators);
    }

    @Override
    public void saveStatisticsList(List<OnyxStatisticsModel> list) {
        // Sends the whole list to the provider in one bulk insert.
        ContentUtils.bulkInsert(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, list);
    }

    /**
     * Gets four aggregates from a single provider query by carrying a UNION ALL chain inside the
     * selection string, then lets StatisticsBasicDataUtils.mapBasicData copy the resulting rows
     * into the bean.
     */
    private BasicDataBean queryBasicData(String accountId) {
        String accountClause;
        Date dayBegin = DateTimeUtil.getDayBegin();
        Date dayEnd = DateTimeUtil.getDayEnd();
        BasicDataBean basicDataBean = new BasicDataBean();
        String accountIdName = OnyxStatisticsModel_Table.accountId.toString();
        String docId = OnyxStatisticsModel_Table.docId.toString();
        String type = OnyxStatisticsModel_Table.type.toString();
        String durationTime = OnyxStatisticsModel_Table.durationTime.toString();
        String eventTime = OnyxStatisticsModel_Table.eventTime.toString();
        String[] projection = new String[]{"'NULL' AS 'mCount'"};
        // The clause is appended to all four branches, so each branch gains one extra placeholder
        // when an account id is given.
        if (!StringUtils.isNullOrEmpty(accountId)) {
            accountClause = " AND " + accountIdName + "=?";
        } else {
            accountClause = "";
        }
        // One row per figure: distinct docs of type 0 and of type 6, total duration of type 1, and its duration within today
        StringBuilder stringBuilder = new StringBuilder();
        // The provider's own SELECT of the constant 'NULL' is filtered here by mCount!='NULL',
        // which its projected value can never pass, so it adds no rows and only the UNION ALL
        // branches produce results.
        stringBuilder.append("mCount!='NULL' UNION ALL SELECT COUNT(");
        stringBuilder.append(docId);
        stringBuilder.append(") AS 'mCount' FROM (SELECT DISTINCT ");
        stringBuilder.append(docId);
        stringBuilder.append(" FROM ");
        stringBuilder.append("OnyxStatisticsModel").append(" WHERE ").append(type).append("=? ").append(accountClause).append(") ");
        stringBuilder.append(" UNION ALL SELECT COUNT(").append(docId).append(") AS 'mCount' FROM (SELECT DISTINCT ");
        stringBuilder.append(docId).append(" FROM ").append("OnyxStatisticsModel").append(" WHERE ");
        stringBuilder.append(type).append("=? ").append(accountClause).append(") UNION ALL SELECT SUM(");
        stringBuilder.append(durationTime).append(") AS 'mCount' FROM ").append("OnyxStatisticsModel").append(" WHERE ");
        stringBuilder.append(type).append("=? ").append(accountClause).append(" UNION ALL SELECT SUM(");
        stringBuilder.append(durationTime).append(") AS 'mCount' FROM ").append("OnyxStatisticsModel").append(" WHERE ");
        // The today window is open at the start and closed at the end: eventTime > dayBegin and
        // eventTime <= dayEnd.
        stringBuilder.append(type).append("=? AND ").append(eventTime).append(">? AND ");
        String selection = stringBuilder.append(eventTime).append("<=? ").append(accountClause).toString();
        String[] selectionArgs;
        // Arguments must follow the placeholders from left to right; with account id "a" the list
        // is 0, a, 6, a, 1, a, 1, dayBegin, dayEnd, a, because in the last branch the account
        // clause comes after both time bounds.
        if (accountClause.isEmpty()) {
            selectionArgs = new String[]{"0", "6", "1", "1", dayBegin.getTime() + "", dayEnd.getTime() + ""};
        } else {
            selectionArgs = new String[]{"0", accountId, "6", accountId, "1", accountId, "1", dayBegin.getTime() + "", dayEnd.getTime() + "", accountId};
        }
        // The try-with-resources block closes the cursor even if mapping throws.
        try (Cursor cursor = FlowManager.getContext().getContentResolver().query(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, projection, selection, selectionArgs, null)) {
            StatisticsBasicDataUtils.mapBasicData(basicDataBean, cursor);
        }
        return basicDataBean;
    }

    /**
     * Combines the basic aggregates, the total annotation count across the user's books and the
     * recently finished books, each carrying its metadata bean.
     */
    @Override
    public UserStatisticsBean getStatisticsData(String accountId, int recentFinshCount) {
        BasicDataBean basicDataBean = queryBasicData(accountId);
        UserStatisticsBean userStatisticsBean = new UserStatisticsBean();
        userStatisticsBean.setCurrentReadTime(basicDataBean.getDayReadSeconds());
        userStatisticsBean.setRead(String.valueOf(basicDataBean.getReadCount()));
        userStatisticsBean.setFinished(String.valueOf(basicDataBean.getFinishCount()));
        userStatisticsBean.setTotalTime(basicDataBean.getTotalReadSeconds());
        List<String> docIds = getDistinctDocIds(accountId);
        // When there are no type-0 rows, the doc ids of annotated books are used instead, so the
        // note count can still be filled.
        if (CollectionUtils.isNullOrEmpty(docIds)) {
            docIds = getAnnotatedBookIds();
        }
        int sumCount = 0;
        List<BookMetadataBean> metadataBeanList = DataProviderManager.getRemoteDataProvider().getBookMetadataBeans(docIds);
        Map<String, BookMetadataBean> metadataBeanMap = new HashMap<>();
        // Each bean's annotation count is added to the total; if a doc id appears twice, both
        // counts are added but the map keeps only the later bean.
        for (BookMetadataBean bookMetadataBean : metadataBeanList) {
            sumCount += bookMetadataBean.getAnnotationCount();
            metadataBeanMap.put(bookMetadataBean.getDocId(), bookMetadataBean);
        }
        userStatisticsBean.setNoteCount(String.valueOf(sumCount));
        List<StatisticsDataBean> data = new ArrayList<>();
        List<Book> books = getRecentFinshBooks(accountId, recentFinshCount);
        for (Book book : books) {
            StatisticsDataBean bean = new StatisticsDataBean();
            String docId = book.getDocId();
            bean.setId((int) book.getId());
            bean.setHideRecord(book.getHideRecord());
            bean.setPath(book.getPath());
            bean.setName(book.getName());
            bean.setMd5(book.getMd5());
            bean.setDocId(docId);
            bean.setEventTime(book.getEnd().getTime());
            // This is null when the metadata lookup returned no bean for this doc id.
            bean.setBookMetadataBean(metadataBeanMap.get(docId));
            data.add(bean);
        }
        userStatisticsBean.setRecentFinished(data);
        return userStatisticsBean;
    }

    /**
     * Selects type-6 rows that are not hidden, newest first, and passes the list and
     * recentFinshCount to StatisticsUtils.converToBooks.
     */
    @Override
    public List<Book> getRecentFinshBooks(String accountId, int recentFinshCount) {
        OperatorGroup on = OperatorGroup.clause();
        OperatorGroup operatorGroup = on.and(OnyxStatisticsModel_Table.type.eq(6));
        // The two hide tests sit in their own group so the OR stays inside parentheses, so rows
        // whose hideRecord was never set (null) still count as visible.
        OperatorGroup hideRecord = OperatorGroup.clause();
        hideRecord.and(OnyxStatisticsModel_Table.hideRecord.eq(Boolean.FALSE));
        hideRecord.or(OnyxStatisticsModel_Table.hideRecord.isNull());
        operatorGroup.and(hideRecord);
        if (!TextUtils.isEmpty(accountId)) {
            operatorGroup.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }
        OrderBy orderBy = OrderBy.fromProperty(OnyxStatisticsModel_Table.eventTime).descending();
        return StatisticsUtils.converToBooks(ContentUtils.queryList(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, operatorGroup, orderBy.getQuery()), recentFinshCount);
    }

    /**
     * Collects doc ids from the annotation counts, ordered by the latest annotation update first.
     */
    private List<String> getAnnotatedBookIds() {
        OrderBy orderBy = OrderBy.fromProperty(Annotation_Table.updatedAt).descending();
        List<BookAnnotationCount> bookAnnotationCounts = DataProviderManager.getRemoteDataProvider()
                .getBookAnnotationCount(orderBy);
        List<String> docIds = new ArrayList<>();
        for (BookAnnotationCount bookAnnotationCount : bookAnnotationCounts) {
            docIds.add(bookAnnotationCount.getIdString());
        }
        return docIds;
    }

    /**
     * Returns each doc id that has at least one type-0 row.
     */
    private List<String> getDistinctDocIds(String accountId) {
        String typeName = OnyxStatisticsModel_Table.type.toString();
        String docIdName = OnyxStatisticsModel_Table.docId.toString();
        String accountIdName = OnyxStatisticsModel_Table.accountId.toString();
        String[] projection = new String[]{docIdName};
        String[] selectionArgs = new String[]{};
        String selection = typeName + "=0 ";
        // A whitespace-only account id counts as absent here, while queryBasicData would filter on
        // it.
        if (StringUtils.isNotBlank(accountId)) {
            selection = selection + " AND " + accountIdName + "=? ";
            selectionArgs = new String[]{accountId};
        }
        // GROUP BY is placed inside the selection, so it follows the provider's WHERE and
        // collapses duplicate doc ids into one row each.
        selection = selection + " GROUP BY " + docIdName;
        List<String> docIds = new ArrayList<>();
        try (Cursor cursor = FlowManager.getContext().getContentResolver().query(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, projection, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                docIds.add(cursor.getString(cursor.getColumnIndex(DBFlowUtils.getColumnName(OnyxStatisticsModel_Table.docId))));
            }
        }
        return docIds;
    }

    /**
     * Returns status-0 rows in id order, up to pushCount of them.
     */
    @Override
    public List<OnyxStatisticsModel> getUnPushStatistics(String accountId, int pushCount) {
        OperatorGroup on = OperatorGroup.clause();
        OperatorGroup queryOperation = on.and(OnyxStatisticsModel_Table.status.eq(0));
        if (!TextUtils.isEmpty(accountId)) {
            queryOperation.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }
        // The limit string is passed as the ordering argument, so the query ends in ORDER BY id
        // LIMIT n.
        return ContentUtils.queryList(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, queryOperation, buildLimitClause(pushCount));
    }

    /**
     * For limitCount 50 this yields the id column followed by " LIMIT 50".
     */
    private String buildLimitClause(int limitCount) {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(OnyxStatisticsModel_Table.id).append(limitKeyword).append(limitCount).toString();
    }

    /**
     * Sets status to 1 on every row whose id is in the list, so those rows no longer match
     * getUnPushStatistics or getUnPushCount.
     */
    @Override
    public void updateStatisticsList(List<OnyxStatisticsModel> statisticsModels) {
        ContentValues values = new ContentValues();
        values.put(DBFlowUtils.getColumnName(OnyxStatisticsModel_Table.status), 1);
        StringBuilder stringBuilder = new StringBuilder(DBFlowUtils.getColumnName(OnyxStatisticsModel_Table.id));
        String[] selectionArgs = new String[CollectionUtils.getSize(statisticsModels)];
        RemoteProviderUtils.appendInSelection(stringBuilder, RemoteProviderUtils.getOnyxStatisticsModelIds(statisticsModels), selectionArgs);
        // Fills the placeholders with the model ids in list order, matching the IN list built just
        // above.
        for (int index = 0; index < statisticsModels.size(); index++) {
            selectionArgs[index] = String.valueOf(statisticsModels.get(index).getId());
        }
        FlowManager.getContext().getContentResolver().update(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, values, stringBuilder.toString(), selectionArgs);
    }

    /**
     * Counts status-0 rows across all accounts, since no account filter is applied here.
     */
    @Override
    public long getUnPushCount() {
        Uri uri = OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI;
        String[] projection = new String[]{OnyxStatisticsModel_Table.id.toString()};
        OperatorGroup on = OperatorGroup.clause();
        on = on.and(OnyxStatisticsModel_Table.status.eq(0));
        return RemoteProviderUtils.count(uri, projection, on);
    }

    /**
     * Sets hideRecord on every row with one of these doc ids, of any type, which removes them from
     * getRecentFinshBooks.
     */
    @Override
    public void hideRecentFinishBooks(List<String> docIds) {
        ContentValues values = new ContentValues();
        values.put(OnyxStatisticsModel_Table.hideRecord.toString(), Boolean.TRUE);
        StringBuilder stringBuilder = new StringBuilder(OnyxStatisticsModel_Table.docId.toString());
        String[] selectionArgs = new String[CollectionUtils.getSize(docIds)];
        RemoteProviderUtils.appendInSelection(stringBuilder, docIds, selectionArgs);
        for (int index = 0; index < docIds.size(); index++) {
            selectionArgs[index] = docIds.get(index);
        }
        FlowManager.getContext().getContentResolver().update(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, values, stringBuilder.toString(), selectionArgs);
    }

    /**
     * Deletes every row, of any type and account, whose doc id is in the list, and logs the number
     * of deleted rows.
     */
    @Override
    public void clearStatistics(List<String> docIds) {
        StringBuilder stringBuilder = new StringBuilder(OnyxStatisticsModel_Table.docId.toString());
        String[] whereArgs = new String[CollectionUtils.getSize(docIds)];
        RemoteProviderUtils.appendInSelection(stringBuilder, docIds, whereArgs);
        Debug.d(RemoteStatisticsProvider.class, "clearStatistics deleted count = " + FlowManager.getContext().getContentResolver().delete(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, stringBuilder.toString(), whereArgs));
    }

    @Override
    public void clearAllStatistics() {
        // A null selection deletes every row for all accounts.
        Debug.d(RemoteStatisticsProvider.class, "clearStatistics deleted count = " + FlowManager.getContext().getContentResolver().delete(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, null, null));
    }

    /**
     * Loads all type-1 rows, optionally for one account, and leaves the bucketing to
     * StatisticsUtils.getReadDistribute.
     */
    @Override
    public List<Integer> getReadDistribute(String accountId) {
        OperatorGroup on = OperatorGroup.clause();
        OperatorGroup queryCondition = on.and(OnyxStatisticsModel_Table.type.eq(1));
        if (!TextUtils.isEmpty(accountId)) {
            queryCondition.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }
        List<OnyxStatisticsModel> results = ContentUtils.queryList(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, queryCondition, null);
        return StatisticsUtils.getReadDistribute(results);
    }

    /**
     * Builds read-time statistics for the range around readTimeRange.getDate() from type-1 rows.
     */
    @Override
    public ReadTimeStatisticsBean getReadTimeWeekStatistics(String accountId, ReadTimeRangeProviderBase readTimeRange) {
        OperatorGroup on = OperatorGroup.clause();
        OperatorGroup queryCondition = on.and(OnyxStatisticsModel_Table.type.eq(1));
        if (!TextUtils.isEmpty(accountId)) {
            queryCondition.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }
        // Ascending order makes the first result the earliest record.
        OrderBy orderBy = OrderBy.fromProperty(OnyxStatisticsModel_Table.eventTime).ascending();
        List<OnyxStatisticsModel> results = ContentUtils.queryList(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, queryCondition, orderBy.toString());
        // Only for a logged-in account: no records, or a requested range that starts before the
        // range of the earliest record, yields an empty result instead of computing from data.
        if (AccountDataBundle.getInstance().isAlreadyLogin()) {
            if (CollectionUtils.isNullOrEmpty(results)) {
                return getEmptyReadTimeStatistics(readTimeRange);
            }
            OnyxStatisticsModel statisticsModel = results.get(0);
            // Dates are compared as yyyy-MM-dd strings, which sort in calendar order and ignore
            // the time of day.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // The start of the requested range, compared against the start of the earliest
            // record's range.
            Date requestedRangeStart = readTimeRange.getRangeStart(readTimeRange.getDate());
            Date firstRecordRangeStart = readTimeRange.getRangeStart(statisticsModel.getEventTime());
            if (DateTimeUtil.format(requestedRangeStart.getTime(), dateFormat).compareTo(DateTimeUtil.format(firstRecordRangeStart.getTime(), dateFormat)) < 0) {
                return getEmptyReadTimeStatistics(readTimeRange);
            }
        }
        return StatisticsUtils.getReadTimeStatisticsData(results, readTimeRange.getDate(), readTimeRange);
    }

    /**
     * Feeds an empty list through the normal builder, so the bean keeps the range's layout with no
     * reading time.
     */
    private static ReadTimeStatisticsBean getEmptyReadTimeStatistics(ReadTimeRangeProviderBase readTimeRange) {
        return StatisticsUtils.getReadTimeStatisticsData(new ArrayList<>(), readTimeRange.getDate(), readTimeRange);
    }

    /**
     * Counts type-2 rows by loading only their id column and passing them to
     * StatisticsUtils.filterAnnotation.
     */
    @Override
    public long getAnnotationCount(String accountId) {
        OperatorGroup on = OperatorGroup.clause();
        OperatorGroup noteProjectionQueryCondition = on.and(OnyxStatisticsModel_Table.type.eq(2));
        if (!TextUtils.isEmpty(accountId)) {
            noteProjectionQueryCondition.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }
        List<OnyxStatisticsModel> noteModels = ContentUtils.queryList(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, noteProjectionQueryCondition, null, OnyxStatisticsModel_Table.id.toString());
        return StatisticsUtils.filterAnnotation(noteModels);
    }

    /**
     * Sums durationTime over the type-1 rows of one doc, loading only that column; it returns 0
     * when no row matches.
     */
    public long getBookReadTime(String accountId, String docId) {
        OperatorGroup on = OperatorGroup.clause();
        OperatorGroup readTimeProjectionQueryCondition = on.and(OnyxStatisticsModel_Table.type.eq(1)).and(OnyxStatisticsModel_Table.docId.eq(docId));
        if (!TextUtils.isEmpty(accountId)) {
            readTimeProjectionQueryCondition.and(OnyxStatisticsModel_Table.accountId.eq(accountId));
        }

        String[] projection = new String[]{OnyxStatisticsModel_Table.durationTime.getNameAlias().toString()};
        List<OnyxStatisticsModel> readTimeModels = ContentUtils.queryList(OnyxStatisticsContentProvider.OnyxStatisticsProvider.CONTENT_URI, OnyxStatisticsModel.class, readTimeProjectionQueryCondition, null, projection);
        long readTime = 0;
        for (OnyxStatisticsModel model : readTimeModels) {
            readTime += model.getDurationTime();
        }
        return readTime;
    }
}
