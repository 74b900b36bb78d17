package com.vallezo.android.sdk.data.model;

/**
 * A query for store products, sent as JSON.
 */
public class ProductQuery extends BaseQuery {
}
