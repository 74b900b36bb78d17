/*
 * Returns the Base64 text of the MD5 digest of the file at filePath, using the OSS SDK's
 * BinaryUtil.
 */
package com.vallezo.android.boox.note.common.request;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class ComputeFileBase64MD5Request extends RxBaseRequest<String> {

    private final String filePath;

    public ComputeFileBase64MD5Request(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String execute() throws Exception {
        return BinaryUtil.calculateBase64Md5(filePath);
    }
}
