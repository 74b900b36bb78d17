/*
 * Fetches application update descriptions from the OTA service and keeps the returned list for
 * callers. The constructor decides which endpoint is used. A non-empty list of specific updates is
 * serialized to JSON and sent to the per-app query. Otherwise the product query is serialized and
 * sent to the query for all updates. execute builds the call, runs it through executeCall and
 * stores the body only when the response is successful, so updateList stays null before execution
 * or after an unsuccessful response.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.ApplicationUpdate;
import com.vallezo.android.sdk.data.model.ProductQuery;
import com.vallezo.android.sdk.data.v1.OnyxOTAService;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ApplicationUpdateRequest extends BaseCloudRequest {

    /**
     * Set only by the first constructor; the list-based constructor leaves it null.
     */
    private ProductQuery productQuery;
    private List<ApplicationUpdate> updateList;
    private List<ApplicationUpdate> requestUpdates;

    public ApplicationUpdateRequest(CloudManager parent, ProductQuery productQuery) {
        super(parent);
        this.productQuery = productQuery;
    }

    public ApplicationUpdateRequest(CloudManager parent, List<ApplicationUpdate> requestUpdates) {
        super(parent);
        this.requestUpdates = requestUpdates;
    }

    private Call<List<ApplicationUpdate>> createUpdateCall(OnyxOTAService service) {
        // With the product-query constructor requestUpdates is null, so this branch is taken. An
        // empty list passed to the second constructor also lands here and serializes a null
        // productQuery.
        if (CollectionUtils.isNullOrEmpty(requestUpdates)) {
            return service.getAllUpdateAppInfoList(JSON.toJSONString(productQuery));
        }
        return service.getUpdateAppInfoList(JSON.toJSONString(requestUpdates));
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Call<List<ApplicationUpdate>> call = createUpdateCall(ServiceFactory.getOTAService(parent.getCloudConf().getApiBase()));
        Response<List<ApplicationUpdate>> result = executeCall(call);
        if (result.isSuccessful()) {
            updateList = result.body();
        }
    }

    public ApplicationUpdate getApplicationUpdate() {
        // Returns only the first entry, or null when nothing was fetched or the server returned an
        // empty list.
        return CollectionUtils.isNullOrEmpty(updateList) ? null : updateList.get(0);
    }

    public List<ApplicationUpdate> getApplicationUpdateList() {
        return updateList;
    }

    /**
     * Returns the same list as getApplicationUpdateList.
     */
    public List<ApplicationUpdate> getUpdateList() {
        return updateList;
    }
}
