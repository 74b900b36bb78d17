package com.vallezo.android.sdk.api.utils;

/**
 * The SDK StringUtils under the api package, where some of its callers look for it.
 */
public class StringUtils extends com.vallezo.android.sdk.utils.StringUtils {
}
