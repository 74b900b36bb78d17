/*
 * Three positions, head, center and tail, for menu option entries.
 */
package com.vallezo.android.boox.subscription.data;

public enum MenuOptionPosition {
    HEAD,
    CENTER,
    TAIL,
}
