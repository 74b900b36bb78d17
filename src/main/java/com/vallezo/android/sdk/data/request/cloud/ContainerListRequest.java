/*
 * Loads the book store's category containers, from the cloud when Wi-Fi is connected and from the
 * local database otherwise. A cloud result is written to the local table when isSaveToLocal() is
 * set, and offline runs read that table back. The result is replaced only by a successful response
 * or a database read, so it starts as an empty list.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.Category;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * get container list by wifi, or get container list cache in db by non-wifi
 */
public class ContainerListRequest extends BaseCloudRequest {

    /**
     * Starts empty so getProductResult returns a list before execute runs, though a successful
     * response with no body can still set it to null.
     */
    private List<Category> categories = new ArrayList<>();

    public ContainerListRequest(CloudManager parent) {
        super(parent);
    }

    private void saveToLocal(List<Category> cacheCategories) {
        StoreUtils.saveToLocalFast(cacheCategories, Category.class, true);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        if (CloudManager.isWifiConnected(getContext())) {
            fetchFromCloud(parent);
        } else {
            fetchFromLocalCache(parent);
        }
    }

    public void fetchFromCloud(CloudManager parent) throws Exception {
        final Call<List<Category>> call = ServiceFactory.getBookStoreService(parent.getCloudConf().getApiBase()).bookContainerList();
        final Response<List<Category>> result = executeCall(call);
        if (result.isSuccessful()) {
            categories = result.body();
            // Only fresh cloud data is cached; a database read is never written back.
            if (isSaveToLocal()) {
                saveToLocal(categories);
            }
        }
    }

    public void fetchFromLocalCache(CloudManager parent) throws Exception {
        // Reads every Category row, with no filter or ordering.
        categories = SQLite.select().from(Category.class).queryList();
    }

    public final List<Category> getProductResult() {
        return categories;
    }
}
