/*
 * Lists the actions a menu entry can stand for, including cancel.
 */
package com.vallezo.android.boox.subscription.data;

public enum MenuOption {
    RENAME,
    MOVE,
    DEL,
    GROUP_RENAME,
    UNSUBSCRIBE,
    CANCEL,
}
