/*
 * Groups list for OPDS sources; it supplies only the source type to BaseGroupsFragment.
 */
package com.vallezo.android.boox.subscription.ui;

import com.vallezo.android.boox.subscription.model.Feed;

public class OpdsGroupsFragment extends BaseGroupsFragment {
    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_OPDS;
    }
}
