/*
 * Response body carrying a result code, a message and a list of permission entries.
 */
package com.vallezo.android.sdk.data.model.permission;

import java.util.List;

public class PermissionInfoResponse {
    public int result_code;
    public String message;
    public List<PermissionInfoBean> data;
}
