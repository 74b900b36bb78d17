/*
 * Runs a product search and turns its result into a GAdapter. With a wifi connection the search
 * object is sent to the book store service as a JSON string. The adapter is then built from
 * whatever result is held, even when no call was made. getSearchResult exposes the raw result and
 * getAdapter the adapter built from it.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.GAdapter;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.data.model.ProductSearch;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class ProductSearchRequest extends BaseCloudRequest {

    private ProductSearch search;

    private ProductResult<Product> searchResult;

    private GAdapter adapter;

    public ProductSearchRequest(final CloudManager parent, ProductSearch search) {
        super(parent);
        this.search = search;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // Without wifi no request is sent and searchResult stays null, but the adapter below is
        // still built, so adapterFromProductResult receives null in that case.
        if (CloudManager.isWifiConnected(getContext())) {
            fetchFromCloud(parent);
        }

        // The adapter is rebuilt on every execute from the current searchResult, the search limit
        // and the cloud configuration.
        adapter = CloudUtils.adapterFromProductResult(getContext(),
                searchResult, search.limit, parent.getCloudConf());
    }

    public void fetchFromCloud(CloudManager parent) throws Exception {
        String json = JSON.toJSONString(search);
        Response<ProductResult<Product>> response = executeCall(ServiceFactory.getBookStoreService(parent.getCloudConf().getApiBase())
                .bookSearch(json));
        if (response.isSuccessful()) {
            // A failed response leaves searchResult as it was, null for a new request.
            searchResult = response.body();
        }
    }

    public final GAdapter getAdapter() {
        return adapter;
    }

    public final ProductResult<Product> getSearchResult() {
        return searchResult;
    }
}
