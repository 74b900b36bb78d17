/*
 * Loads push notifications from the cloud, the local database, or both, depending on the fetch
 * policy in `queryArgs`. `execute` calls `loadWithPolicy`, which either queries locally or fetches
 * from the cloud and, when saving is enabled, runs `processFetched`. That step copies local read
 * flags onto fetched rows, deletes stored rows of the queried type, and then saves the fetched
 * list. The type filter travels as a JSON string in `queryArgs.query`, written by `setQueryType`
 * and parsed back by `queryLocal` and `queryType`. The result is finally indexed by product id
 * when `useMap` is set.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManagerHelper;
import com.vallezo.android.sdk.data.QueryArgs;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.data.SortOrder;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.data.converter.QueryArgsFilter;
import com.vallezo.android.sdk.data.db.PushDatabase;
import com.vallezo.android.sdk.data.model.common.FetchPolicy;
import com.vallezo.android.sdk.data.model.v2.PushNotification;
import com.vallezo.android.sdk.data.model.v2.PushNotification_Table;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.vallezo.android.sdk.data.utils.QueryBuilder;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class PushNotificationLoadRequest extends BaseCloudRequest {

    private QueryResult<PushNotification> result = new QueryResult<PushNotification>();
    /**
     * Keyed by product id; when several notifications share one, the last in list order wins.
     */
    private Map<String, PushNotification> notificationMap = new HashMap<>();
    private QueryArgs queryArgs = new QueryArgs();
    /**
     * When set to false, fetched rows are saved without first deleting the stored rows of the same
     * type.
     */
    private boolean clearBeforeSave = true;
    private boolean useMap;
    private List<String> productIds;

    /**
     * This constructor leaves the rest of `queryArgs` at its defaults and fixes only the fetch
     * policy.
     */
    public PushNotificationLoadRequest(CloudManager parent, final List<String> productIds, final boolean useMap) {
        super(parent);
        this.productIds = productIds;
        this.useMap = useMap;
        this.queryArgs.fetchPolicy = 5;
    }

    /**
     * Leaves `productIds` null and `useMap` false, so the local query has no product filter and
     * uses the caller's limit and offset as given.
     */
    public PushNotificationLoadRequest(CloudManager parent, final QueryArgs queryArgs) {
        super(parent);
        this.queryArgs = queryArgs;
    }

    private QueryResult<PushNotification> loadWithPolicy(final CloudManager parent) {
        QueryResult<PushNotification> queryResult = new QueryResult<PushNotification>();
        // Only exceptions trigger the local fallback; an unsuccessful HTTP response comes back
        // from `fetchFromCloud` as an empty result, not as an error.
        if (FetchPolicy.isCloudPartPolicy(queryArgs.fetchPolicy)) {
            try {
                queryResult = fetchFromCloud(parent);
                if (isSaveToLocal()) {
                    saveResultToLocal(queryResult);
                }
            } catch (Exception e) {
                // Policies that allow local data answer from the database; a cloud-only policy
                // instead returns the partial result with the wrapped exception attached.
                if (!FetchPolicy.isCloudOnlyPolicy(queryArgs.fetchPolicy)) {
                    return queryLocal();
                }
                queryResult.setException(ContentException.createException(e));
            }
            return queryResult;
        }
        return queryLocal();
    }

    private OrderBy createdAtOrder(final QueryArgs args) {
        // The flag is true only for `SortOrder.Asc`, so any other order value sorts by creation
        // time in the opposite direction.
        return QueryBuilder.ascDescOrder(OrderBy.fromProperty(PushNotification_Table.createdAt), args.order == SortOrder.Asc);
    }

    private void clearByType() {
        if (clearBeforeSave) {
            executeWhere(PushNotification_Table.type.eq(queryType()));
        }
    }

    private void saveResultToLocal(final QueryResult<PushNotification> result) {
        // Results not marked as fetched from the cloud are never written back, so local results
        // are not saved over themselves.
        if (!QueryResult.isValidQueryResult(result) || !result.isFetchFromCloud()) {
            return;
        }
        processFetched(result.list);
    }

    private void fillNotificationMap(final List<PushNotification> list) {
        if (!useMap || CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        for (PushNotification notification : list) {
            notificationMap.put(notification.productId, notification);
        }
    }

    private void executeWhere(final Operator... conditions) {
        final Where where = new Delete().from(PushNotification.class).where();
        if (conditions != null && conditions.length > 0) {
            for (Operator op : conditions) {
                where.and(op);
            }
        }
        where.execute();
    }

    private boolean equalsSafe(Object oa, Object ob) {
        if (oa == null || ob == null) {
            return false;
        }
        return oa.equals(ob);
    }

    /**
     * Builds the same product and type filters that the cloud query used, so `mergeReadState`
     * compares against the matching local rows.
     */
    private QueryResult<PushNotification> queryLocal() {
        final Where where = new Select().from(PushNotification.class).where();
        final OperatorGroup productCondition = productCondition();
        if (productCondition != null) {
            where.and(productCondition);
        }
        // For example, 3 product ids with `limit` 2 give a limit of 3, so every requested product
        // can be returned.
        final int limit = Math.max(CollectionUtils.getSize(productIds), queryArgs.limit);
        // Paging applies only to queries without a product filter; with product ids the query
        // always starts at the first row.
        final int offset = CollectionUtils.isNullOrEmpty(productIds) ? queryArgs.offset : 0;
        PushNotification notification = JSONObjectParseUtils.parseObject(queryArgs.query, PushNotification.class);
        if (notification != null) {
            where.and(PushNotification_Table.type.eq(notification.type));
        }

        final List<PushNotification> list = where.orderBy(createdAtOrder(queryArgs)).limit(limit).offset(offset).queryList();
        {
            final QueryResult<PushNotification> queryResult = new QueryResult<PushNotification>();
            queryResult.list = list;
            // `count` is the size of this page, not the total number of matching rows.
            queryResult.count = CollectionUtils.getSize(list);
            queryResult.fetchSource = QueryResult.FETCH_SOURCE_LOCAL;
            return queryResult;
        }
    }

    private void saveToLocalDb(final List<PushNotification> list) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        StoreUtils.saveToLocal(PushDatabase.class, list);
    }

    private OperatorGroup productCondition() {
        return DataManagerHelper.getPropertyOrCondition(productIds, PushNotification_Table.productId);
    }

    /**
     * Must run before `clearByType` deletes the stored rows; otherwise the local read flags would
     * be gone before they could be copied.
     */
    private void mergeReadState(final List<PushNotification> list) {
        final QueryResult<PushNotification> result = queryLocal();
        final List<PushNotification> localList = result.list;
        if (CollectionUtils.isNullOrEmpty(localList)) {
            return;
        }
        for (final PushNotification fetched : list) {
            for (final PushNotification local : localList) {
                // `equalsSafe` never matches null ids, so fetched rows without an id keep their
                // own read flag.
                if (equalsSafe(local._id, fetched._id)) {
                    fetched.isReaded = local.isReaded;
                    // Removing the matched local row shrinks later searches, and the immediate
                    // `break` stops the loop from iterating the list it just changed.
                    localList.remove(local);
                    break;
                }
            }
            if (CollectionUtils.isNullOrEmpty(localList)) {
                return;
            }
        }
    }

    /**
     * Returns null when `queryArgs.query` does not parse into a notification, and `clearByType`
     * then filters its delete on that null type.
     */
    private String queryType() {
        final PushNotification query = JSONObjectParseUtils.parseObject(queryArgs.query, PushNotification.class);
        if (query == null) {
            return null;
        }
        return query.type;
    }

    private void processFetched(List<PushNotification> result) {
        mergeReadState(result);
        clearByType();
        saveToLocalDb(result);
    }

    private QueryResult<PushNotification> fetchFromCloud(final CloudManager parent) throws Exception {
        // Any sort field is serialized as the `createdAt` column name, so the server always sorts
        // by creation time.
        String query = JSON.toJSONString(queryArgs, new QueryArgsFilter() {
            @Override
            public String getString(SortBy sortBy) {
                return QueryArgsFilter.getName(PushNotification_Table.createdAt);
            }
        });
        final Response<QueryResult<PushNotification>> response = executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getPushNotificationResult(query));
        if (response.isSuccessful()) {
            final QueryResult<PushNotification> result = response.body();
            result.fetchSource = QueryResult.FETCH_SOURCE_CLOUD;
            return result;
        }
        // This empty result is not marked as fetched from the cloud, so `saveResultToLocal` skips
        // it.
        return new QueryResult<PushNotification>();
    }

    @Override
    public void execute(final CloudManager parent) throws Exception {
        result = loadWithPolicy(parent);
        fillNotificationMap(result.list);
    }

    public List<PushNotification> getNotificationList() {
        return result.getEnsureList();
    }

    /**
     * Stays empty unless `useMap` was set before `execute`.
     */
    public Map<String, PushNotification> getNotificationMap() {
        return notificationMap;
    }

    public QueryResult<PushNotification> getQueryResult() {
        return result;
    }

    public void setClearBeforeSave(boolean clearBeforeSave) {
        this.clearBeforeSave = clearBeforeSave;
    }

    /**
     * Overwrites any existing `queryArgs.query` with a JSON object holding only `type`; it must be
     * called before `execute` to affect the query.
     */
    public PushNotificationLoadRequest setQueryType(String type) {
        final JSONObject query = new JSONObject();
        query.put("type", type);
        queryArgs.query = query.toJSONString();
        return this;
    }

    public PushNotificationLoadRequest setUseMap(boolean useMap) {
        this.useMap = useMap;
        return this;
    }
}
