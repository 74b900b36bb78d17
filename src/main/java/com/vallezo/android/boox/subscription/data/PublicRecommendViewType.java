/*
 * The ordinals of these constants serve as adapter view type ids, so reordering them changes the
 * ids.
 */
package com.vallezo.android.boox.subscription.data;

public enum PublicRecommendViewType {
    COLLAPSE,
    EXPAND_PARENT,
    EXPAND_CHILD_HEAD,
    EXPAND_CHILD_CENTER,
    EXPAND_CHILD_TAIL,
    EXPAND_CHILD_SINGLE,    // only one child
}
