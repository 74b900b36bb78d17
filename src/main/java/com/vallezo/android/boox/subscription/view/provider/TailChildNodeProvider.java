/*
 * Reuses the child row binding, cover loading and click event, and reports view type 2 so the last
 * child of a group can have its own layout.
 */
package com.vallezo.android.boox.subscription.view.provider;

public class TailChildNodeProvider extends ChildNodeProvider {
    public TailChildNodeProvider(int layoutId) {
        super(layoutId);
    }

    @Override
    public int getItemViewType() {
        // view type of NodeType.TAIL_CHILD
        return 2;
    }
}
