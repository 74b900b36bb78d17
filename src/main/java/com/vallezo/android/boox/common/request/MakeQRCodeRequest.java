package com.vallezo.android.boox.common.request;

import android.graphics.Bitmap;

import com.vallezo.android.boox.common.utils.QRCodeUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

/**
 * Encodes content as a QR code bitmap of the given size; null for empty content.
 */
public class MakeQRCodeRequest extends RxBaseRequest<Bitmap> {
    private final String content;
    private final int width;
    private final int height;

    public MakeQRCodeRequest(String content, int width, int height) {
        this.content = content;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap execute() throws Exception {
        return QRCodeUtils.createQRImage(content, width, height);
    }
}
