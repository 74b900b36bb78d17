/*
 * An expandable tree node that wraps an entity and owns its own child node list; it starts
 * collapsed.
 */
package com.vallezo.android.boox.subscription.data;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentNode<T> extends BaseExpandNode {
    private List<BaseNode> childNodes = new ArrayList<>();
    private final T entity;

    public ParentNode(T entity) {
        this.entity = entity;
        setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

    public T getEntity() {
        return entity;
    }

    public ParentNode<T> setChildNode(List<BaseNode> list, boolean forceSort) {
        // Passes the given list, this node's child list and the inverse of forceSort to
        // CollectionUtils.safeAddAll; existing children are not cleared first.
        CollectionUtils.safeAddAll(list, childNodes, !forceSort);
        return this;
    }
}
