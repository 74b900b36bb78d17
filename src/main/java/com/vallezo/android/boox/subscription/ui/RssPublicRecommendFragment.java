/*
 * Supplies the RSS source type to the shared recommendation screen in BaseRecommendFragment.
 */
package com.vallezo.android.boox.subscription.ui;

import com.vallezo.android.boox.subscription.model.Feed;

public class RssPublicRecommendFragment extends BaseRecommendFragment {

    @Override
    public int getSourceType() {
        return Feed.SOURCE_TYPE_RSS;
    }
}
