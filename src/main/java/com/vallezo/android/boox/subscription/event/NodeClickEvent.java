/*
 * Event wrapping one BaseNode from the adapter library's node tree, set by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

import com.chad.library.adapter.base.entity.node.BaseNode;

public class NodeClickEvent {

    public BaseNode data;

    public NodeClickEvent(BaseNode data) {
        this.data = data;
    }
}
