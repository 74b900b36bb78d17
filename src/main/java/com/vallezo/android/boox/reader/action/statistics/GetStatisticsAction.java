/*
 * Fetches the user's reading statistics from the cloud on the cloud scheduler. It passes
 * recentFinishCount, which defaults to 4, to the request. A null response is replaced with a bean
 * holding an empty recent-finished list and zero counts, so subscribers still get a value.
 */
package com.vallezo.android.boox.reader.action.statistics;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.common.action.BaseAction;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.boox.reader.request.statistics.GetCloudStatisticsRequest;
import com.vallezo.android.sdk.data.model.statistics.UserStatisticsBean;

import io.reactivex.Observable;

import java.util.ArrayList;

public class GetStatisticsAction extends BaseAction<UserStatisticsBean> {

    private static final String ZERO = "0";

    private int recentFinishCount = 4;

    @NonNull
    private UserStatisticsBean withDefaults(UserStatisticsBean result) {
        if (result == null) {
            result = new UserStatisticsBean();
            result.setRecentFinished(new ArrayList<>());
            result.setNoteCount(ZERO);
            result.setRead(ZERO);
            result.setFinished(ZERO);
        }
        return result;
    }

    private UserStatisticsBean fetchStatistics(final int recentFinishCount) throws Exception {
        return withDefaults(new GetCloudStatisticsRequest()
                .setRecentFinishCount(recentFinishCount)
                .execute());
    }

    @Override
    public Observable<UserStatisticsBean> create() {
        // The count is read when create() runs, so setRecentFinishCount has to be called before
        // create(). The network request itself runs only after the switch to the cloud scheduler.
        return Observable.just(recentFinishCount)
                .observeOn(RxCloudManager.sharedInstance().getCloudScheduler())
                .map(this::fetchStatistics);
    }

    public GetStatisticsAction setRecentFinishCount(int recentFinishCount) {
        this.recentFinishCount = recentFinishCount;
        return this;
    }
}
