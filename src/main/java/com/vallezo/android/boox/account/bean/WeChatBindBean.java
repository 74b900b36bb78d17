/*
 * Adds nothing to ResultCode; it gives that result type its own name.
 */
package com.vallezo.android.boox.account.bean;

import com.vallezo.android.sdk.cloud.data.ResultCode;

public class WeChatBindBean extends ResultCode {
}
