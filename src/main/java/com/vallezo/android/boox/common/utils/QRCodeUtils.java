/*
 * Renders text as a QR code bitmap of the requested pixel size. It encodes with ZXing using UTF-8,
 * then copies the module matrix into an ARGB pixel array, black where a module is set and white
 * elsewhere. Null or empty content and encoding failures both return null instead of a bitmap.
 */
package com.vallezo.android.boox.common.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {

    public static Bitmap createQRImage(String content, int width, int height) throws WriterException {
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            // Configure hints
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // Generate bit matrix
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) sits at y * width + x, which matches the stride of
            // width given to setPixels.
            int[] pixels = new int[width * height];
            // Traverse the bit matrix: set modules become black pixels, the rest white
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {

                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
