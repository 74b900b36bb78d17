/*
 * Declares the statistics store contract: saving, updating and deleting statistics models,
 * building user summaries and read-time charts, listing recently finished books, and tracking
 * which records still await pushing. Callers pass an account id to scope reads; the push-related
 * methods pair up as fetch pending, then mark them as sent.
 */
package com.vallezo.android.sdk.data.provider.reader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.model.Book;
import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.model.statistics.UserStatisticsBean;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.List;

public interface StatisticsProviderBase {

    void saveStatisticsList(List<OnyxStatisticsModel> statisticsModels);

    void updateStatistics(Context context, @Nullable OperatorGroup setOperatorGroup, @NonNull SQLOperator... operations);

    void updateStatisticsList(List<OnyxStatisticsModel> statisticsModels);

    void clearAllStatistics();

    void clearStatistics(List<String> docIds);

    UserStatisticsBean getStatisticsData(String accountId, int recentFinshCount);

    List<OnyxStatisticsModel> getUnPushStatistics(String accountId, int pushCount);

    List<Integer> getReadDistribute(String accountId);

    long getAnnotationCount(String accountId);

    long getUnPushCount();

    /**
     * Hidden doc ids drop out of the recently finished list but their records are not deleted.
     */
    void hideRecentFinishBooks(List<String> docIds);

    ReadTimeStatisticsBean getReadTimeWeekStatistics(String accountId, ReadTimeRangeProviderBase readTimeRange);

    List<Book> getRecentFinshBooks(String accountId, int limit);
}
