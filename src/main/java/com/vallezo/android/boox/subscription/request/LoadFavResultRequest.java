/*
 * Loads the user's favourite feeds from the server, caches them locally tagged with the favourite
 * source type, and can answer from that cache. execute always calls fetchFavorites first. With
 * enableLoadFromLocal(true) the answer is then re-read from the database, so it holds the
 * just-saved rows plus counts. If the network call throws while Wi-Fi is connected, the error
 * propagates; otherwise the local cache is returned.
 */
package com.vallezo.android.boox.subscription.request;

import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.SubscriptionDatabase;
import com.vallezo.android.boox.subscription.service.SubscriptionService;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.NetworkUtil;

import app.util.CodeHelpers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LoadFavResultRequest extends RxBaseCloudRequest<FeedResult> {
    private final FeedQuery query;
    private boolean loadFromLocal;

    public LoadFavResultRequest(CloudManager parent, FeedQuery feedQuery) {
        super(parent);
        query = feedQuery.clone();
        // Source type and parent are cleared so the server request isn't narrowed by them; the
        // local read sets the favourite type itself.
        query.setSourceType(null);
        query.setParent(null);
    }

    private FeedResult fetchFavorites(FeedQuery query) throws Exception {
        Response<ResponeData<FeedResult>> response = RetrofitUtils.executeCall(((SubscriptionService) CodeHelpers.getSpecifiedService(SubscriptionService.class))
                .getMyFavFeeds(query.getBeanKeyValueMap()));

        FeedResult result = new FeedResult();
        if (response.isSuccessful() && response.body() != null) {
            result = response.body().data;
            // Rows are saved only when the response succeeded with a body; otherwise an empty
            // FeedResult is returned.
            saveFavorites(result.ensureList());
        }
        return result;
    }

    private FeedResult loadFavoritesFromLocal(FeedQuery query) {
        FeedQuery clone = query.clone();
        // Ignoring the parent lets favourites from any source match.
        FeedQuery favQuery = clone.setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV).setIgnoreParent(true);
        FeedResult result = QueryUtils.loadFromLocal(favQuery);
        // The limit is raised to Integer.MAX_VALUE so the count covers every favourite, not just
        // the current page; fileCount does the same, restricted to the webpage file type.
        result.count = QueryUtils.getLocalDataCount(favQuery.clone().setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV).setLimit(Integer.MAX_VALUE));
        result.fileCount = (int) QueryUtils.getLocalDataCount(favQuery.clone().setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV).setFileType(FeedQuery.FILE_TYPE_WEBPAGE).setLimit(Integer.MAX_VALUE));
        // Every returned row is flagged isFav, since the query only matched rows with the
        // favourite source type.
        for (int i = 0; i < result.ensureList().size(); i++) {
            result.ensureList().get(i).isFav = true;
        }
        return result;
    }

    private void saveFavorites(List<Feed> data) {
        ArrayList<Feed> favorites = new ArrayList<>();
        for (Feed objectFeed : data) {
            // Parent becomes the object id of the feed's source, or null when it has none.
            objectFeed.parent = objectFeed.sourceFrom == null ? null : objectFeed.sourceFrom.getObjectId();
            objectFeed.parseCover();
            // This favourite source type is what loadFavoritesFromLocal filters on.
            objectFeed.setSourceType(Feed.LOCAL_SOURCE_TYPE_FAV);
            favorites.add(objectFeed);
        }
        StoreUtils.saveToLocal(SubscriptionDatabase.class, favorites);
    }

    public LoadFavResultRequest enableLoadFromLocal(boolean loadFromLocal) {
        this.loadFromLocal = loadFromLocal;
        return this;
    }

    @Override
    public FeedResult execute() throws Exception {
        FeedResult result;
        try {
            result = fetchFavorites(query);
            // The remote fetch still runs first, so its results are saved before this local read.
            if (loadFromLocal) {
                result = loadFavoritesFromLocal(query);
            }
        } catch (Exception e) {
            // Local data is used as a fallback only when not on Wi-Fi; on Wi-Fi the failure is
            // rethrown.
            if (NetworkUtil.isWiFiConnected(RxBaseRequest.getAppContext())) {
                throw e;
            }
            result = loadFavoritesFromLocal(query);
        }
        return result;
    }
}
