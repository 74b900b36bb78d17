/*
 * Holds the query arguments for the push list in a LiveData that starts with a new ProductQuery,
 * and sets the query's sort order to false when the view model is built.
 */
package com.vallezo.android.boox.transfer.push.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.sdk.data.model.PushProduct;

public class PushViewModel extends BaseViewModel<PushProduct> {

    private final MutableLiveData<ProductQuery> queryLiveData = new MutableLiveData<>(new ProductQuery());

    public PushViewModel(@NonNull Application application) {
        super(application);
        getQueryArgs().sortOrder = Boolean.FALSE;
    }

    public ProductQuery getQueryArgs() {
        // Returns the stored query object itself, so changes made by callers alter the shared
        // query in place.
        return queryLiveData.getValue();
    }
}
