/*
 * Response body carrying a result code, a message and a list of use-limit entries.
 */
package com.vallezo.android.sdk.data.model.permission;

import java.util.List;

public class UseLimitInfoResponse {

    public int result_code;
    public String message;
    public List<UseLimitInfoBean> data;

}
