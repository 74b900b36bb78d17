package com.vallezo.android.boox.transfer.common.model;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.transfer.utils.QueryUtils;
import com.vallezo.android.sdk.data.model.BaseQuery;
import com.vallezo.android.sdk.utils.JSONUtils;

public class ProductQuery extends BaseQuery implements Cloneable {
    public int sourceType;
    public String title;
    /**
     * The sort direction handed to the ordering: false puts the newest (or last by name) first.
     */
    public boolean sortOrder;

    public ProductQuery() {
        this.sortBy = QueryUtils.defaultSortBy();
    }

    /**
     * Back to the first page.
     */
    public void resetOffset() {
        offset = 0;
    }

    @NonNull
    @Override
    public ProductQuery clone() {
        String content = JSONUtils.toJson(this);
        return JSONUtils.parseObject(content, this.getClass());
    }
}
