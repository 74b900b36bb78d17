package com.vallezo.android.sdk.api.utils;

/**
 * The SDK NetworkUtil under the api package, where some of its callers look for it.
 */
public class NetworkUtil extends com.vallezo.android.sdk.utils.NetworkUtil {
}
