package com.vallezo.android.sdk.base.utils;

/**
 * The SDK CollectionUtils under the base package, where its callers look for it.
 */
public class CollectionUtils extends com.vallezo.android.sdk.utils.CollectionUtils {
}
