package com.vallezo.android.sdk.base.utils;

/**
 * The SDK UUIDUtils under the base package, where its callers look for it.
 */
public class UUIDUtils extends com.vallezo.android.sdk.utils.UUIDUtils {
}
