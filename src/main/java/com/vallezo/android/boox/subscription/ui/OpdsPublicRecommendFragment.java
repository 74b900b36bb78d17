/*
 * Recommendation list for OPDS sources; it supplies only the source type to BaseRecommendFragment.
 */
package com.vallezo.android.boox.subscription.ui;

import com.vallezo.android.boox.subscription.model.Feed;

public class OpdsPublicRecommendFragment extends BaseRecommendFragment {
    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_OPDS;
    }
}
