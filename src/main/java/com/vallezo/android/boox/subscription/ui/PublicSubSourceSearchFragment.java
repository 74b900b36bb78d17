/*
 * Searches public subscription sources of one source type, which the factory stores under
 * "sourceType". The query is set up for webpages, the "all" parent and public feeds, and is loaded
 * through LoadPublicRecommendRequest. No adapter click handling is added here.
 */
package com.vallezo.android.boox.subscription.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadPublicRecommendRequest;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;

import java.util.List;

public class PublicSubSourceSearchFragment extends SubSourceSearchFragment {

    public static PublicSubSourceSearchFragment newInstance(int sourceType) {
        PublicSubSourceSearchFragment fragment = new PublicSubSourceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sourceType", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void addAdapterClickEvent() {
        // DO-nothing
    }

    @Override
    public void initQueryArgs() {
        // A limit of Integer.MAX_VALUE asks for every match in one request rather than paging in
        // small steps.
        getViewModel().getQueryArgs()
                .setFileType(FeedQuery.FILE_TYPE_WEBPAGE)
                .setLimit(Integer.MAX_VALUE)
                .setSourceType(getSourceType())
                .setParent("all")
                .setPublicFeed(Feed.TYPE_PUBLIC);
    }

    @Override
    public RxBaseCloudRequest<FeedResult> getLoadRequest() {
        // The request is given the view model's own query args, not a copy.
        return new LoadPublicRecommendRequest(getCloudManager(), getViewModel().getQueryArgs());
    }

    @Override
    public void updateSearchResult(List<Feed> data, Throwable throwable, boolean isFirstPage) {
        // An error marks load-more as failed and leaves the shown items as they are. A success
        // hands the items to the view model together with whether they are the first page.
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
            return;
        }
        getViewModel().updateItemList(data, isFirstPage);
    }
}
