/*
 * Holds a list of tree nodes for the feed group screen. All of its behavior comes from
 * BaseViewModel.
 */
package com.vallezo.android.boox.subscription.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vallezo.android.boox.common.model.BaseViewModel;

public class FeedGroupViewModel extends BaseViewModel<BaseNode> {
    public FeedGroupViewModel(@NonNull Application application) {
        super(application);
    }
}
