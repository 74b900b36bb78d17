package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.utils.JSONUtils;

/**
 * The name the data layer's converters and requests give JSONUtils: parse and write JSON, a
 * failed parse giving null.
 */
public class JSONObjectParseUtils extends JSONUtils {
}
