/*
 * Fetches one product by id from the book store service and keeps both the product and its first
 * download link for the caller. execute does nothing when the id is null or empty, and after a
 * failed response both getters keep returning null.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class ProductRequest extends BaseCloudRequest {
    private Product product;
    private Link downloadLink;
    private String productId;

    public ProductRequest(final CloudManager parent, String productId) {
        super(parent);
        this.productId = productId;
    }

    private void updateDownloadLink(Product product, String cloudStoreAlias) {
        // A null response body leaves downloadLink unchanged, which is null on a fresh request.
        if (product != null) {
            downloadLink = product.getFirstDownloadLink();
        }
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // Returning early skips the network call entirely, so getProduct and getDownloadLink stay
        // null for a blank id.
        if (StringUtils.isNullOrEmpty(productId)) {
            return;
        }

        Response<Product> response = executeCall(ServiceFactory.getBookStoreService(parent.getCloudConf().getApiBase()).book(productId));
        if (response.isSuccessful()) {
            product = response.body();
            updateDownloadLink(product, parent.getCloudConf().getCloudStorage());
        }
    }

    public Link getDownloadLink() {
        return downloadLink;
    }

    public Product getProduct() {
        return product;
    }
}
