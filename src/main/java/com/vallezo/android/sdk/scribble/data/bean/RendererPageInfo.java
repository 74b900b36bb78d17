/*
 * Describes what a page renderer draws: page id, transform matrix, render mode and layer. equals
 * compares all four fields, so two instances match only when each one matches. It uses
 * null-tolerant helpers for the id, mode and matrix.
 */
package com.vallezo.android.sdk.scribble.data.bean;

import com.vallezo.android.sdk.utils.MatrixUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class RendererPageInfo {

    private float[] matrix;
    private String pageUniqueId;
    private String renderMode;
    private int layerId;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RendererPageInfo)) {
            return false;
        }
        RendererPageInfo other = (RendererPageInfo) o;
        return StringUtils.safelyEquals(other.pageUniqueId, this.pageUniqueId) &&
                MatrixUtils.safelyEquals(other.matrix, this.matrix) &&
                other.layerId == this.layerId &&
                StringUtils.safelyEquals(other.renderMode, this.renderMode);
    }

    public int getLayerId() {
        return layerId;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public String getRenderMode() {
        return renderMode;
    }

    public RendererPageInfo setLayerId(int layerId) {
        this.layerId = layerId;
        return this;
    }

    /**
     * The array is stored by reference, so changing it afterwards also changes equality results.
     */
    public RendererPageInfo setMatrix(float[] matrix) {
        this.matrix = matrix;
        return this;
    }

    public RendererPageInfo setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public RendererPageInfo setRenderMode(String renderMode) {
        this.renderMode = renderMode;
        return this;
    }
}
