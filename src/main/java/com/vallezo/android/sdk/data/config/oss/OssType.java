/*
 * Integer codes marking an OSS task as a push or a pull, read by OssTaskHolder.
 */
package com.vallezo.android.sdk.data.config.oss;

public class OssType {

    public static final int PUSH = 0;
    public static final int PULL = 1;
}
