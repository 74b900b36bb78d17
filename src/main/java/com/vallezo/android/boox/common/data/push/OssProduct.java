/*
 * Extends the SDK's push OSS product with md5, bucket and parent string fields.
 */
package com.vallezo.android.boox.common.data.push;

import com.vallezo.android.sdk.data.model.PushOssProduct;

public class OssProduct extends PushOssProduct.OssProduct {
    public String md5;
    public String bucket;
    public String parent;
}
