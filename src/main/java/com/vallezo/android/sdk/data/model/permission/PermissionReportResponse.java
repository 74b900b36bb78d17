/*
 * Response body carrying a result code, a message and a single permission entry.
 */
package com.vallezo.android.sdk.data.model.permission;

public class PermissionReportResponse {

    public int result_code;
    public String message;
    public PermissionInfoBean data;
}
