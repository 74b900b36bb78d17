/*
 * Reads a raw resource fully into memory in 4 KB chunks. It decodes UTF-8 only once every byte is
 * in, so a multi-byte character split across two reads still decodes correctly.
 */
package com.vallezo.android.sdk.utils;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class RawResourceUtil {

    /**
     * The raw resource's text as UTF-8, or null when it can't be read.
     */
    public static String contentOfRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including an unknown resource id, is logged and becomes null;
            // try-with-resources closes the stream either way.
            Debug.w(RawResourceUtil.class, e);
            return null;
        }
    }
}
