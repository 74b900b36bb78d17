/*
 * Fetches one book store category by id from the cloud service. execute rejects a null or empty id
 * with an exception before any network call. It then stores the body of a successful response for
 * getCategory.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.Category;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ContainerRequest extends BaseCloudRequest {

    private Category category;
    private String categoryId;

    public ContainerRequest(CloudManager parent, String id) {
        super(parent);
        categoryId = id;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        if (StringUtils.isNullOrEmpty(categoryId)) {
            // Checked here rather than in the constructor, so a request can be built with a blank
            // id and fails only when it runs.
            throw new Exception("categoryId is blank");
        }
        fetchFromCloud(parent);
    }

    public void fetchFromCloud(CloudManager parent) throws Exception {
        final Call<Category> call = ServiceFactory.getBookStoreService(parent.getCloudConf().getApiBase()).bookContainer(categoryId);
        final Response<Category> result = executeCall(call);
        if (result.isSuccessful()) {
            // Stays null when the response is not successful.
            category = result.body();
        }
    }

    public Category getCategory() {
        return category;
    }
}
