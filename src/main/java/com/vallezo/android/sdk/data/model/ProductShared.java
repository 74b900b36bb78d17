package com.vallezo.android.sdk.data.model;

/**
 * A book another account shared, as the store lists it.
 */
public class ProductShared extends BaseData {
}
