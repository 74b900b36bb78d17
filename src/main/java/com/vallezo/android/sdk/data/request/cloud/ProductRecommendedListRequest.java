/*
 * Loads a list of recommended products for a query. With a wifi connection it sends the query to
 * the book store service and stores a successful reply locally. Without one it builds a result
 * from the products already in the local store. execute picks the path, and getProductResult
 * returns whatever that path left, which stays null if the cloud call did not succeed.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.ProductQuery;
import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

/**
 * Pull the recommended products from cloud, or from the local store without wifi
 */
public class ProductRecommendedListRequest extends BaseCloudRequest {
    private ProductQuery query;
    private ProductResult<Product> productResult;

    public ProductRecommendedListRequest(CloudManager parent, ProductQuery query) {
        super(parent);
        this.query = query;
    }

    private void saveResultLocally(ProductResult<Product> result) {
        StoreUtils.saveToLocal(result, Product.class, true);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        if (CloudManager.isWifiConnected(getContext())) {
            fetchFromCloud(parent);
        } else {
            fetchFromLocal(parent);
        }
    }

    public void fetchFromCloud(CloudManager parent) throws Exception {
        Response<ProductResult<Product>> response = executeCall(ServiceFactory.getBookStoreService(parent.getCloudConf().getApiBase())
                .bookRecommendedList(JSON.toJSONString(query)));
        if (response.isSuccessful()) {
            productResult = response.body();
            // The cloud reply is written to the same Product store that fetchFromLocal reads. A
            // failed response leaves both the store and productResult untouched.
            saveResultLocally(productResult);
        }
    }

    public void fetchFromLocal(CloudManager parent) throws Exception {
        productResult = new ProductResult<>();
        productResult.list = StoreUtils.queryDataList(Product.class);
        // count comes from the list itself, so offline it is the number of stored products and not
        // a server-side total; an empty store gives 0.
        productResult.count = productResult.list.size();
    }

    public final ProductResult<Product> getProductResult() {
        return productResult;
    }


}
