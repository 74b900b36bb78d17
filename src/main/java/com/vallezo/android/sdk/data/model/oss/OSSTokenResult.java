/*
 * Holds a reply carrying temporary credentials (an access key pair, a security token and an
 * expiration string) beside the inherited code.
 */
package com.vallezo.android.sdk.data.model.oss;

import com.vallezo.android.sdk.data.utils.ResultCode;

import java.io.Serializable;

public class OSSTokenResult extends ResultCode {

    public static class OSSToken implements Serializable {
        public String AccessKeyId;

        public String AccessKeySecret;

        public String SecurityToken;

        public String Expiration;
    }

    public OSSToken data;

    /**
     * True only for a non-null result whose code is 0 and whose token is set.
     */
    public static boolean hasData(OSSTokenResult result) {
        return result != null
                && result.code == 0
                && result.data != null;
    }

}
