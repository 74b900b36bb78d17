/*
 * Null-tolerant Matrix helpers. The two-argument forms change and return the given matrix. The
 * offset form copies the source first, so the source stays unchanged.
 */
package com.vallezo.android.sdk.base.utils;

import android.graphics.Matrix;
import android.graphics.Point;

import androidx.annotation.Nullable;

public class MatrixUtils extends com.vallezo.android.sdk.utils.MatrixUtils {
    public static Matrix postConcat(Matrix matrix, Matrix postMatrix) {
        // Returns matrix whatever postConcat reports. A null matrix is returned as null, and a
        // null postMatrix leaves matrix unchanged.
        return null != matrix && null != postMatrix ? matrix.postConcat(postMatrix) ? matrix : matrix : matrix;
    }

    public static Matrix postTranslate(Matrix matrix, float dx, float dy) {
        return null != matrix ? matrix.postTranslate(dx, dy) ? matrix : matrix : matrix;
    }

    public static Matrix postConcat(@Nullable Matrix srcMatrix, Matrix postMatrix, Point offset) {
        // A null source starts from the identity matrix. For example, an offset of (3, 4) then
        // gives postMatrix followed by a translation of 3, 4.
        Matrix resultMatrix = null != srcMatrix ? new Matrix(srcMatrix) : new Matrix();
        resultMatrix = MatrixUtils.postConcat(resultMatrix, postMatrix);
        return MatrixUtils.postTranslate(resultMatrix, offset.x, offset.y);
    }
}
