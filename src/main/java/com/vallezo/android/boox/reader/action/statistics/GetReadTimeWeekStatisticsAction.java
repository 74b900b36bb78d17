/*
 * Fetches one week of read-time statistics for a target id from the cloud. The result is emitted
 * as a single value. The request runs blocking on RxJava's io scheduler, and anything it throws
 * reaches subscribers through onError.
 */
package com.vallezo.android.boox.reader.action.statistics;

import com.vallezo.android.boox.common.action.BaseAction;
import com.vallezo.android.boox.reader.request.statistics.GetCloudReadTimeWeekStatisticsRequest;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class GetReadTimeWeekStatisticsAction extends BaseAction<ReadTimeStatisticsBean> {

    private final String targetId;

    public GetReadTimeWeekStatisticsAction(final String targetId) {
        this.targetId = targetId;
    }

    private ReadTimeStatisticsBean fetchWeekStatistics(final String targetId) throws Exception {
        return new GetCloudReadTimeWeekStatisticsRequest(targetId).execute();
    }

    @Override
    public Observable<ReadTimeStatisticsBean> create() {
        // The id is passed through StringUtils.safelyGetStr before reaching Observable.just, which
        // rejects null. The request then runs after the hop to the io thread.
        return Observable.just(StringUtils.safelyGetStr(targetId))
                .observeOn(Schedulers.io())
                .map(this::fetchWeekStatistics);
    }
}
