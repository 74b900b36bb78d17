package com.vallezo.android.sdk.utils;

/**
 * Activity launches for the multi-window callers: the same safe launch as ActivityUtil.
 */
public class MultiWindowUtils extends ActivityUtil {
}
