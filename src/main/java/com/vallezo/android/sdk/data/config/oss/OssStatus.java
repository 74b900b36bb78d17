/*
 * Integer codes for an OSS task's state, stored and compared by OssTaskHolder.
 */
package com.vallezo.android.sdk.data.config.oss;

public class OssStatus {

    public static final int PENDING = 0;
    public static final int PUSHING = 1;
    public static final int PULLING = 2;
    public static final int SUCCESS = 3;
    public static final int ERROR = 4;
}
