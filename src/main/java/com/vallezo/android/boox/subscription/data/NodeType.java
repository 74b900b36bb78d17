/*
 * Three node kinds: parent, child and tail child.
 */
package com.vallezo.android.boox.subscription.data;

public enum NodeType {
    PARENT,
    CHILD,
    TAIL_CHILD;
}
