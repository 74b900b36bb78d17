/*
 * Horizontal text alignment choices: left, center, right and justified.
 */
package com.vallezo.android.boox.common.data;

public enum  TextAlign {
    LEFT, CENTER, RIGHT, JUSTIFY;
}
