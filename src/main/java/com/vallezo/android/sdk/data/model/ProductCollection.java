/*
 * Data record pairing an integer category with a product id string, held in public fields with
 * plain getters and setters.
 */
package com.vallezo.android.sdk.data.model;

public class  ProductCollection extends BaseData {
    public int category;
    public String productId;

    public int getCategory() {
        return category;
    }

    public String getProductId() {
        return productId;
    }

    public void setCategory(int mCategory) {
        this.category = mCategory;
    }

    public void setProductId(String mProductId) {
        this.productId = mProductId;
    }
}
