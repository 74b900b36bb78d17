/*
 * Layout choices for showing items: a grid or a list.
 */
package com.vallezo.android.boox.common.data;

public enum ViewType {
    GRID, LIST;
}
