/*
 * A ChildNode subtype with no added members, told apart by its type.
 */
package com.vallezo.android.boox.subscription.data;

public class TailChildNode<T> extends ChildNode<T> {
    public TailChildNode(T entity) {
        super(entity);
    }
}
