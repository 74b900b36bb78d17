/*
 * Fetches the shared products matching a query from the book store service, sending the query as a
 * JSON string and keeping only the list part of the reply. The list stays null when the response
 * fails or has no body.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.BaseQuery;
import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.data.model.ProductShared;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.util.List;

import retrofit2.Response;

public class ProductSharedListRequest extends BaseCloudRequest {
    private BaseQuery query;
    private List<ProductShared> productSharedList;

    public ProductSharedListRequest(CloudManager parent, BaseQuery query) {
        super(parent);
        this.query = query;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<ProductResult<ProductShared>> response = executeCall(ServiceFactory.getBookStoreService(parent.getCloudConf().getApiBase())
                .productSharedList(JSON.toJSONString(query)));
        if (response.isSuccessful()) {
            ProductResult<ProductShared> result = response.body();
            if (result != null) {
                // Any count in the reply is dropped; callers see only the list, which may itself
                // be null if the body carried none.
                productSharedList = result.list;
            }
        }
    }

    public List<ProductShared> getProductSharedList() {
        return productSharedList;
    }
}
