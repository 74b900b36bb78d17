/*
 * Shared constants for the cloud client: the bearer token prefix, OkHttp read timeouts in seconds,
 * push source type codes and a 10 MiB image size limit.
 */
package com.vallezo.android.sdk.cloud.common;

public class Constant {
    public static final String BEARER_TOKEN_PREFIX = "Bearer ";

    public static final int DEFAULT_OKHTTP_READ_TIMEOUT_SECOND = 30;
    public static final int SYNC_OKHTTP_READ_TIMEOUT_SECOND = 200;

    public static final int PUSH_FILES_SOURCE_TYPE = 0;
    public static final int PUSH_IMAGES_SOURCE_TYPE = 100;
    public static final int PUSH_IMAGE_SIZE_LIMIT_IN_BYTES = 10 * 1024 * 1024; // 10M
}
