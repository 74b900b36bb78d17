/*
 * Packs a TouchPointList into a flat byte array and reads it back. Each point uses 24 bytes
 * written with DataOutputStream in big-endian order. Both directions report errors by printing a
 * stack trace instead of throwing. A failed write gives an empty array, and a failed read keeps
 * the points read so far.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SerializationUtils {

    /**
     * convert points to byte array.
     *
     * TouchPoint getX 4 Byte
     * TouchPoint getY 4 Byte
     * TouchPoint getPressure 4 Byte
     * TouchPoint getSize 4 Byte
     * TouchPoint getTimestamp 8 Byte
     */
    public static byte[] pointsToByteArray(final TouchPointList points) {
        if (points == null) {
            // A null list gives an empty array rather than null.
            return new byte[0];
        }

        byte[] pointsData = null;
        DataOutputStream outputStream = null;
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            outputStream = new DataOutputStream(arrayOutputStream);
            for (TouchPoint point : points.getPoints()) {
                outputStream.writeFloat(point.getX());
                outputStream.writeFloat(point.getY());
                outputStream.writeFloat(point.getPressure());
                outputStream.writeFloat(point.getSize());
                outputStream.writeLong(point.getTimestamp());
            }
            pointsData = arrayOutputStream.toByteArray();
        } catch (Throwable throwable) {
           throwable.printStackTrace();
        } finally {
            FileUtils.closeQuietly(outputStream);
        }
        // pointsData is still null when writing threw, so the result is an empty array.
        return pointsData != null ? pointsData : new byte[0];
    }

    /**
     * convert byte array data to touch point list.
     *
     * TouchPoint getX 4 Byte
     * TouchPoint getY 4 Byte
     * TouchPoint getPressure 4 Byte
     * TouchPoint getSize 4 Byte
     * TouchPoint getTimestamp 8 Byte
     */
    public static TouchPointList pointsFromByteArray(final byte[] data) {
        TouchPointList touchPointList = new TouchPointList(100);
        // Null input gives an empty list rather than null.
        if (data == null) {
            return touchPointList;
        }

        DataInputStream inputStream = null;
        try {
            ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(data);
            inputStream = new DataInputStream(arrayInputStream);
            // The count is rounded down, so trailing bytes are ignored. For example, 50 bytes give
            // 2 points and the last 2 bytes are never read.
            int pointsCnt = data.length / 24;
            for (int i = 0; i < pointsCnt; ++i) {
                float x = inputStream.readFloat();
                float y = inputStream.readFloat();
                float pressure = inputStream.readFloat();
                float size = inputStream.readFloat();
                long timestamp = inputStream.readLong();
                touchPointList.add(new TouchPoint(x, y, pressure, size, timestamp));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return touchPointList;
    }

}
