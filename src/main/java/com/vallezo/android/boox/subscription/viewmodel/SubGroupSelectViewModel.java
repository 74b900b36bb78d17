/*
 * Keeps one FeedQuery for a screen that picks a subscription group from FolderTreeEntry items. The
 * entries themselves are held by BaseViewModel.
 */
package com.vallezo.android.boox.subscription.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;

public class SubGroupSelectViewModel extends BaseViewModel<FolderTreeEntry> {
    private final MutableLiveData<FeedQuery> queryArgs = new MutableLiveData<>(new FeedQuery());

    public SubGroupSelectViewModel(@NonNull Application application) {
        super(application);
    }

    public FeedQuery getQueryArgs() {
        // The FeedQuery is created with the view model and never replaced, so each call returns
        // the same object for callers to change in place.
        return queryArgs.getValue();
    }
}
