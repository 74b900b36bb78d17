/*
 * Defines the integer codes the permission layer reports, with 0 as success and 1 to 7 as failure
 * kinds, plus static checks that compare a code against one constant.
 */
package com.vallezo.android.sdk.data.model.permission;

import com.vallezo.android.sdk.data.utils.ResultCode;

public class ExceptionCode {

    /**
     * AI API 请求未知异常
     */
    public static final int UNKNOWN_ERROR_CODE = 1;

    /**
     * 开放 api 访问次数超限
     */
    public static final int ERROR_CODE_OPEN_API_LIMIT = 2;

    /**
     * 用量超限
     */
    public static final int ERROR_CODE_USAGE_LIMIT = 3;

    /**
     * 使用级别没有权限
     */
    public static final int ERROR_CODE_LEVEL_LIMIT = 4;

    /**
     * 认证错误
     */
    public static final int ERROR_CODE_AUTH = 5;

    /**
     * AI API 请求成功
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * 识别失败，无法识别的手写文本
     */
    public static final int ERROR_CODE_RECOGNITION_FAIL = 6;

    /**
     * 无网络连接
     */
    public static final int ERROR_CODE_NO_NETWORK = 7;

    /**
     * Reads the code field directly, so a null argument throws NullPointerException rather than
     * returning false.
     */
    public static boolean isSuccessful(ResultCode resultBean) {
        return resultBean.code == RESULT_CODE_SUCCESS;
    }

    /**
     * The limit checks take a raw int, so they work on a code from any source, such as
     * PermissionException.getErrorCode().
     */
    public static boolean isLevelLimit(int code) {
        return code == ERROR_CODE_LEVEL_LIMIT;
    }

    public static boolean isOpenApiLimit(int code) {
        return code == ERROR_CODE_OPEN_API_LIMIT;
    }

    public static boolean isUsageLimit(int code) {
        return code == ERROR_CODE_USAGE_LIMIT;
    }

}
