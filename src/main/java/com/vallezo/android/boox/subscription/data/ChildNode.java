/*
 * Wraps any entity as a leaf node for the adapter library's node lists.
 */
package com.vallezo.android.boox.subscription.data;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ChildNode<T> extends BaseNode {
    private final T entity;

    public ChildNode(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // null marks this node as having no children.
        return null;
    }
}
