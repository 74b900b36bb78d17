/*
 * Text decoration choices: none, bold, italic or underline.
 */
package com.vallezo.android.boox.common.data;

public enum TextStyle {
    NONE, BOLD, ITALIC, UNDERLINE;
}
