package com.vallezo.android.sdk.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.MatrixValues;

import java.util.Arrays;

/**
 * Matrix helpers over the 9 values of android.graphics.Matrix, as a shape stores them.
 */
public class MatrixUtils {

    /**
     * A matrix with the values; identity when they are missing or not nine.
     */
    public static Matrix getMatrixByValues(MatrixValues values) {
        Matrix matrix = new Matrix();
        if (values != null && values.values != null && values.values.length == 9) {
            matrix.setValues(values.values);
        }
        return matrix;
    }

    public static MatrixValues toMatrixValues(Matrix matrix) {
        return new MatrixValues(getMatrixValue(matrix));
    }

    public static float[] getMatrixValue(Matrix matrix) {
        float[] values = new float[9];
        (matrix == null ? new Matrix() : matrix).getValues(values);
        return values;
    }

    /**
     * The nine values; identity values when missing.
     */
    public static float[] getMatrixValue(MatrixValues values) {
        return getMatrixValue(getMatrixByValues(values));
    }

    public static float getScaleX(float[] values) {
        return values == null ? 1f : (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public static float getScaleY(float[] values) {
        return values == null ? 1f : (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
    }

    /**
     * The rotation of the matrix in degrees, 0..360.
     */
    public static float getMatrixRotateAngel(Matrix matrix) {
        float[] values = getMatrixValue(matrix);
        float angle = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * The rect mapped through the matrix, as the smallest whole-pixel rect holding it.
     */
    public static Rect mapRect(Matrix matrix, Rect rect) {
        RectF mapped = new RectF(rect);
        if (matrix != null) {
            matrix.mapRect(mapped);
        }
        Rect result = new Rect();
        mapped.roundOut(result);
        return result;
    }

    public static boolean safelyEquals(float[] a, float[] b) {
        return Arrays.equals(a, b);
    }
}
